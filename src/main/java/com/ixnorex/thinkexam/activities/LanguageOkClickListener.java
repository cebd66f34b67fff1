package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

import com.ixnorex.thinkexam.adapters.CompletedTestAdaptor;

/**
 * Dialog click listener whose two constructors fix the id by owner type, so target is always cast
 * back to the type it was built with.
 */
public final /* synthetic */ class LanguageOkClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int position;

    public /* synthetic */ LanguageOkClickListener(TestPager testPager, int i) {
        this.lambdaId = 0;
        this.target = testPager;
        this.position = i;
    }

    public /* synthetic */ LanguageOkClickListener(CompletedTestAdaptor completedTestAdaptor, int i) {
        this.lambdaId = 1;
        this.target = completedTestAdaptor;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.lambdaId) {
            case 0:
                // position, captured at construction, is passed ahead of the dialog and the clicked
                // button index.
                TestPager.onLanguageOk((TestPager) this.target, this.position, dialogInterface, i);
                return;
            default:
                CompletedTestAdaptor.onSolutionLanguageOk((CompletedTestAdaptor) this.target, this.position, dialogInterface, i);
                return;
        }
    }
}
