package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnorex.thinkexam.helper.AppPreferenceManager;

/**
 * Stands for the reply handler of Activity_Identity_Verification.getProctoringInfo: OK on its
 * account inactive/blocked message signs the student out and starts again from SplashActivity, as
 * that handler does.
 */
public class ProctoringInfoResponseHandler {
    public final Activity_Identity_Verification activity;

    public ProctoringInfoResponseHandler(Activity_Identity_Verification activity) {
        this.activity = activity;
    }

    private void onAccountBlockedOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppPreferenceManager.getInstance(this.activity.context).clearAll();
        Intent splashIntent = new Intent(this.activity.context, SplashActivity.class);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.gotoActivity(splashIntent);
    }

    // Entry point used by the shared listener class SharedDialogClickListener
    public static void onAccountBlockedOkClick(ProctoringInfoResponseHandler callback, DialogInterface dialog, int which) {
        callback.onAccountBlockedOk(dialog, which);
    }
}
