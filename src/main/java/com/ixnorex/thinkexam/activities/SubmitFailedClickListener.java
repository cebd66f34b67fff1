/*
 * Routes the two buttons of TestPager's failed-submission dialog back to TestPager: id 0 sends the
 * answers again, and any other id keeps the request for a later start. The request is captured at
 * construction and is passed along with the clicked view, whose tag holds the dialog to dismiss.
 */
package com.ixnorex.thinkexam.activities;

import android.view.View;

import org.json.JSONObject;

public final /* synthetic */ class SubmitFailedClickListener implements View.OnClickListener {
    public final /* synthetic */ int lambdaId;
    public final /* synthetic */ TestPager testPager;
    public final /* synthetic */ JSONObject request;

    /**
     * TestPager builds one listener with 0 for Retry and one with 1 for Save and exit.
     */
    public /* synthetic */ SubmitFailedClickListener(TestPager testPager, JSONObject jSONObject, int i) {
        this.lambdaId = i;
        this.testPager = testPager;
        this.request = jSONObject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.lambdaId) {
            case 0:
                TestPager.onSubmitRetry(this.testPager, this.request, view);
                return;
            default:
                TestPager.onSubmitKeep(this.testPager, this.request, view);
                return;
        }
    }
}
