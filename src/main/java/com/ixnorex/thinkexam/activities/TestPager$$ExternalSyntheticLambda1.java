package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

/**
 * Click listener bound to one TestPager. $r8$classId is fixed at construction and chooses which of
 * six handlers runs.
 */
public final /* synthetic */ class TestPager$$ExternalSyntheticLambda1 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ TestPager f$0;

    public /* synthetic */ TestPager$$ExternalSyntheticLambda1(TestPager testPager, int i) {
        this.$r8$classId = i;
        this.f$0 = testPager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is passed through untouched, and only the id decides routing. Ids 5
        // and above all reach the default handler, so renumbering callers changes behaviour.
        switch (this.$r8$classId) {
            case 0:
                TestPager.$r8$lambda$49CAWNCWMh3ok_bmdp81RysibFU(this.f$0, dialogInterface, i);
                return;
            case 1:
                TestPager.$r8$lambda$YRQi7sYnhhRKAkbrycbyGieN07E(this.f$0, dialogInterface, i);
                return;
            case 2:
                TestPager.$r8$lambda$eJq0nVQ2_Go3lQEm8nsbXrNjR2o(this.f$0, dialogInterface, i);
                return;
            case 3:
                TestPager.$r8$lambda$XbA7KkYaV_2GxpUso83mJY7imuY(this.f$0, dialogInterface, i);
                return;
            case 4:
                TestPager.$r8$lambda$rJZ_DgBESbad7uO_St1qeH5CDpI(this.f$0, dialogInterface, i);
                return;
            default:
                TestPager.$r8$lambda$jKoQCQfeET3Qq_6NwETssAj5X2g(this.f$0, dialogInterface, i);
                return;
        }
    }
}
