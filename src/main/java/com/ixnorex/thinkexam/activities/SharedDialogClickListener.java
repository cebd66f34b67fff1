/*
 * Lets one OnClickListener class serve the dialogs of many screens. A caller builds it with the
 * owner object, which is a screen, a helper or a callback. The constructor picked by that
 * argument's static type stores a numeric lambdaId alongside the object. onClick then switches on
 * the id and calls the matching static entry point on the owner's class, passing the dialog and
 * the button index. Adding a case needs both a constructor with a new id and a switch branch that
 * casts to the same type. Ids 0 to 12 are in use, and both fields are final, so a listener never
 * changes owner.
 */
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
    /**
     * Set only by the constructors and decides which branch of onClick runs.
     */
    public final int lambdaId;
    /**
     * Held as Object so one field serves every owner type; its real type is fixed by the
     * constructor that set lambdaId.
     */
    public final Object target;

    /**
     * Id 1 is the OK on the account blocked message, whose handler clears the stored preferences
     * and restarts from SplashActivity in a new task.
     */
    public SharedDialogClickListener(ProctoringInfoResponseHandler callback) {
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

    /**
     * Id 4 leads to SolutionReportPager.onNotAvailableOk, which dismisses the dialog and finishes
     * that screen.
     */
    public SharedDialogClickListener(SolutionReportPager pager) {
        this.lambdaId = 4;
        this.target = pager;
    }

    /**
     * Ids 5 and 7 both end in a method named onSubmittedOk; the owner class, not the method name,
     * tells them apart.
     */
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

    /**
     * Ids 8, 9 and 10 are one family, one constructor per edit profile callback type, each with
     * its own entry point.
     */
    public SharedDialogClickListener(EditProfileCourseClickListener callback) {
        this.lambdaId = 8;
        this.target = callback;
    }

    public SharedDialogClickListener(EditProfileCountryClickListener callback) {
        this.lambdaId = 9;
        this.target = callback;
    }

    public SharedDialogClickListener(EditProfileStateClickListener callback) {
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
                // The switch is ordered by id, not by constructor order; id 0 is handled first
                // although its constructor is the third.
                Instructions.onCountdownDialogOk((Instructions) this.target, dialogInterface, i);
                return;
            case 1:
                ProctoringInfoResponseHandler.onAccountBlockedOkClick((ProctoringInfoResponseHandler) this.target, dialogInterface, i);
                return;
            case 2:
                InstituteUrlActivity.onClientNotExistOk((InstituteUrlActivity) this.target, dialogInterface, i);
                return;
            case 3:
                LiveBroadCastStreamActivity.onPermissionErrorOk((LiveBroadCastStreamActivity) this.target, dialogInterface, i);
                return;
            case 4:
                // This is the only id that reaches SolutionReportPager, and it ends with that
                // screen finishing.
                SolutionReportPager.onNotAvailableDialogOk((SolutionReportPager) this.target, dialogInterface, i);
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
                EditProfileCourseClickListener.onCourseItemClick((EditProfileCourseClickListener) this.target, dialogInterface, i);
                return;
            case 9:
                EditProfileCountryClickListener.onCountryItemClick((EditProfileCountryClickListener) this.target, dialogInterface, i);
                return;
            case 10:
                EditProfileStateClickListener.onStateItemClick((EditProfileStateClickListener) this.target, dialogInterface, i);
                return;
            case 11:
                UserProfileActivity.onLogoutConfirmClick((UserProfileActivity) this.target, dialogInterface, i);
                return;
            // Reached for id 12 and for any id that no constructor assigns.
            default:
                // The cast needs a DBHelper target. Every constructor pairs its id with its own
                // type, so only the id 12 constructor leads here.
                ServerErrorIntercepter.onSessionExpiredOk((DBHelper) this.target, dialogInterface, i);
                return;
        }
    }
}
