package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

import com.ixnorex.thinkexam.adapters.CompletedTestAdaptor;

/**
 * Dialog click listener whose two constructors fix the id by owner type, so f$0 is always cast
 * back to the type it was built with.
 */
public final /* synthetic */ class TestPager$$ExternalSyntheticLambda2 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda2(TestPager testPager, int i) {
        this.$r8$classId = 0;
        this.f$0 = testPager;
        this.f$1 = i;
    }

    public /* synthetic */ TestPager$$ExternalSyntheticLambda2(CompletedTestAdaptor completedTestAdaptor, int i) {
        this.$r8$classId = 1;
        this.f$0 = completedTestAdaptor;
        this.f$1 = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                // f$1, captured at construction, is passed ahead of the dialog and the clicked
                // button index.
                TestPager.$r8$lambda$7yt7n5xeF2kd0yx9na_tkUVS5Ms((TestPager) this.f$0, this.f$1, dialogInterface, i);
                return;
            default:
                CompletedTestAdaptor.$r8$lambda$MvIH21ldVhwQdzfMCZKP1DtMQMg((CompletedTestAdaptor) this.f$0, this.f$1, dialogInterface, i);
                return;
        }
    }
}
