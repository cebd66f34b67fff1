/*
 * Shows a tip with the number of invitations sent when an activity returns RESULT_OK for request
 * code 3001. The count comes from the result Intent's "invitations_count" extra. onActivityResult
 * handles that case and passes every other result to the base context. When spoken feedback is on,
 * the tip is posted to a Handler, and onActivityDestroy clears that Handler so no queued tip runs
 * after the activity is gone.
 */
package com.belrozo.videobox.conference.context.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belrozo.videobox.conference.context.ConfBaseContext;
import com.belrozo.videobox.conference.model.session.ConfContextProvider;
import com.belrozo.videobox.conference.model.session.ConfSessionModel;
import com.belrozo.videobox.view.TipMessageUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class InvitationSentContext extends ConfBaseContext {

    /**
     * Bound to the Looper of the thread that constructs this context; the delayed tip runnables
     * are queued here.
     */
    private Handler handler = new Handler();

    public InvitationSentContext(ConfSessionModel confSessionModel,
                                 ConfContextProvider provider) {
        super(confSessionModel, provider);
    }

    @Override
    public void onActivityDestroy(ZMActivity activity) {
        handler.removeCallbacksAndMessages(null);
        super.onActivityDestroy(activity);
    }

    @Override
    public boolean onActivityResult(ZMActivity activity, int requestCode, int resultCode, Intent data) {
        // The check uses the stored currentActivity, not the activity argument; with none stored,
        // the result is reported as not handled.
        if (currentActivity == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK
                && requestCode == 3001) {
            if (currentActivity != null && data != null) {
                // A missing extra yields 0, so the tip is then formatted with a count of 0.
                final int intExtra = data.getIntExtra("invitations_count", 0);
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(currentActivity)) {
                    // With spoken feedback on, the tip is shown after a short delay
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInvitationsSentTip(intExtra);
                        }
                    }, 1000);
                } else {
                    showInvitationsSentTip(intExtra);
                }
            }
            // Returned even when data is null and no tip appears, so a successful 3001 result
            // never reaches the base class.
            return true;
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    private void handleInvitationResult(Intent data) {
        if (currentActivity == null || data == null) {
            return;
        }
        final int intExtra = data.getIntExtra("invitations_count", 0);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(currentActivity)) {
            // With spoken feedback on, the tip is shown after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInvitationsSentTip(intExtra);
                }
            }, 1000);
        } else {
            showInvitationsSentTip(intExtra);
        }
    }

    private void showInvitationsSentTip(int count) {
        // Checked again because currentActivity may be null by the time a delayed call runs.
        if (currentActivity == null) {
            return;
        }
        // The count both selects the plural form and fills the format argument; in English, 1
        // picks the one-form, and 3 picks the other-form with "3" inserted.
        String tips = currentActivity.getResources().getQuantityString(R.plurals.zm_msg_invitations_sent, count, count);
        TipMessageUtil.show(currentActivity.getSupportFragmentManager(), "tip_invitations_sent", null, tips, R.drawable.zm_ic_tick, 0, 0, 3000L);
    }
}
