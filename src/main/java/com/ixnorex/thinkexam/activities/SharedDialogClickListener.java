package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.ServerErrorIntercepter;

/**
 * One dialog click listener class shared by many screens. Each constructor records a lambdaId for
 * its argument type, and onClick casts target back to that type. An id must therefore always be
 * paired with a target of the matching type.
 */
public final class SharedDialogClickListener implements DialogInterface.OnClickListener {
    public final int lambdaId;
    public final Object target;

    public SharedDialogClickListener(Activity_Identity_Verification$1 callback) {
        this.lambdaId = 1;
        this.target = callback;
    }

    public SharedDialogClickListener(InstituteUrlActivity activity) {
        this.lambdaId = 2;
        this.target = activity;
    }

    /**
     * Id 0 is used by Instructions.onCountdownFinish, where OK runs onCountdownDialogOk.
     */
    public SharedDialogClickListener(Instructions instructions) {
        this.lambdaId = 0;
        this.target = instructions;
    }

    public SharedDialogClickListener(LiveBroadCastStreamActivity activity) {
        this.lambdaId = 3;
        this.target = activity;
    }

    public SharedDialogClickListener(SolutionReportPager pager) {
        this.lambdaId = 4;
        this.target = pager;
    }

    public SharedDialogClickListener(TestPagerSubmitCallback callback) {
        this.lambdaId = 5;
        this.target = callback;
    }

    public SharedDialogClickListener(TestPagerQuestionsCallback callback) {
        this.lambdaId = 6;
        this.target = callback;
    }

    public SharedDialogClickListener(TestPagerResubmitCallback callback) {
        this.lambdaId = 7;
        this.target = callback;
    }

    public SharedDialogClickListener(UserEditProfileActivity$2 callback) {
        this.lambdaId = 8;
        this.target = callback;
    }

    public SharedDialogClickListener(UserEditProfileActivity$5 callback) {
        this.lambdaId = 9;
        this.target = callback;
    }

    public SharedDialogClickListener(UserEditProfileActivity$6 callback) {
        this.lambdaId = 10;
        this.target = callback;
    }

    public SharedDialogClickListener(UserProfileActivity activity) {
        this.lambdaId = 11;
        this.target = activity;
    }

    /**
     * Id 12 holds a DBHelper, which the default branch hands to ServerErrorIntercepter.
     */
    public SharedDialogClickListener(DBHelper helper) {
        this.lambdaId = 12;
        this.target = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is passed through unchanged to every handler.
        switch (this.lambdaId) {
            case 0:
                Instructions.onCountdownDialogOk((Instructions) this.target, dialogInterface, i);
                return;
            case 1:
                Activity_Identity_Verification$1.$r8$lambda$EJiHlTq48M6OPsbkTnEdBSg9qcw((Activity_Identity_Verification$1) this.target, dialogInterface, i);
                return;
            case 2:
                InstituteUrlActivity.$r8$lambda$_kgEgFaSLmsMjXSy4tILWdL0NLI((InstituteUrlActivity) this.target, dialogInterface, i);
                return;
            case 3:
                LiveBroadCastStreamActivity.$r8$lambda$WNySqi7Xi3JWcetfM8ZiySEF5kI((LiveBroadCastStreamActivity) this.target, dialogInterface, i);
                return;
            case 4:
                SolutionReportPager.$r8$lambda$bpa_KavuA3tHsZ8Rw8IOZSd67q4((SolutionReportPager) this.target, dialogInterface, i);
                return;
            case 5:
                TestPagerSubmitCallback.onSubmittedOk((TestPagerSubmitCallback) this.target, dialogInterface, i);
                return;
            case 6:
                TestPagerQuestionsCallback.onNoQuestionsOk((TestPagerQuestionsCallback) this.target, dialogInterface, i);
                return;
            case 7:
                TestPagerResubmitCallback.onSubmittedOk((TestPagerResubmitCallback) this.target, dialogInterface, i);
                return;
            case 8:
                UserEditProfileActivity$2.$r8$lambda$JnA1K_GVmoT9gDYaZMC8D0qo7vY((UserEditProfileActivity$2) this.target, dialogInterface, i);
                return;
            case 9:
                UserEditProfileActivity$5.$r8$lambda$7_8mjZjeWGED8Qs50_MWENnoJtI((UserEditProfileActivity$5) this.target, dialogInterface, i);
                return;
            case 10:
                UserEditProfileActivity$6.$r8$lambda$fIxkxhAT0MgIBK7x3I0Jr8bdn_Q((UserEditProfileActivity$6) this.target, dialogInterface, i);
                return;
            case 11:
                UserProfileActivity.$r8$lambda$kCOrg0LyYvBR6pfi5c60OvnWC0M((UserProfileActivity) this.target, dialogInterface, i);
                return;
            // Reached for id 12 and for any id that no constructor assigns.
            default:
                ServerErrorIntercepter.$r8$lambda$uDzhJWK0ihxGvLdw2_LGEWBdmYk((DBHelper) this.target, dialogInterface, i);
                return;
        }
    }
}
