/*
 * Completes a submission retry. The original request is kept so a network-type failure can reopen
 * showSubmitFailedDialog with the same payload, allowing yet another retry. Every other failure
 * (another exception, a null body, a non-success result, a parse error) clears isSubmitted and
 * re-enables btn_submit before an alert. On success the new ACCESS_TOKEN is stored and
 * onTestSubmitted runs before the non-cancelable message appears.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to TestPager's updateTestData, the second try of a submission. "success"
 * closes the attempt like TestPagerSubmitCallback and its message's OK opens the completed tests; a
 * connection failure offers the retry again.
 */
public class TestPagerResubmitCallback implements Callback<String> {
    public final TestPager activity;
    /**
     * Payload of the submission, used only to pass back to showSubmitFailedDialog on a
     * network-type failure.
     */
    public final JSONObject request;

    public TestPagerResubmitCallback(TestPager testPager, JSONObject request) {
        this.activity = testPager;
        this.request = request;
    }

    /**
     * Dialog and button index are unused; navigating to the completed tests replaces an explicit
     * dismiss.
     */
    private void onSubmittedOk(DialogInterface dialog, int which) {
        this.activity.gotoCompletedTests();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        this.activity.dismissProgressDialog();
        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
            // isSubmitted and the button are left as they are here, because the failed-submit
            // dialog is what offers the retry.
            this.activity.showSubmitFailedDialog(this.request);
        } else {
            // Clearing the flag and re-enabling the button lets the user start a fresh submission
            // by hand.
            this.activity.isSubmitted = false;
            this.activity.btn_submit.setEnabled(true);
            Utils.showAlertDialog(this.activity.context, "Sorry! Not able to connect to the server. Please try again.");
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.activity.dismissProgressDialog();
        try {
            String body = response.body();
            // A null body is treated the same as a non-success result.
            JSONObject jsonObject = body == null ? null : new JSONObject(body);
            if (jsonObject == null || !jsonObject.getString("result").trim().equalsIgnoreCase("success")) {
                this.activity.isSubmitted = false;
                this.activity.btn_submit.setEnabled(true);
                JSONObject error = jsonObject == null ? null : jsonObject.optJSONObject("error");
                // The generic text is used only when the reply has no "error" object.
                Utils.showAlertDialog(this.activity.context, error != null ? error.optString("msg") : "Sorry! Not able to connect to the server. Please try again.");
                return;
            }
            // ACCESS_TOKEN is required on success: if absent, getString throws and the catch block
            // re-enables submission before onTestSubmitted runs.
            AppPreferenceManager.getInstance(this.activity.context).saveString("ACCESS_TOKEN", jsonObject.getString("ACCESS_TOKEN"));
            // This runs before the dialog is built, so the attempt is closed even if OK is never
            // tapped.
            this.activity.onTestSubmitted();
            JSONObject success = jsonObject.optJSONObject("success");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(success != null ? success.optString("msg") : "Your test has been submitted.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialog, which) -> onSubmittedOk(this, dialog, which));
            this.activity.dialog = builder.create();
            this.activity.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.isSubmitted = false;
            this.activity.btn_submit.setEnabled(true);
            Utils.showAlertDialog(this.activity.context, "Sorry! Not able to connect to the server. Please try again.");
        }
    }

    // Entry point used by the shared listener class SharedDialogClickListener (lambdaId 7)
    public static void onSubmittedOk(TestPagerResubmitCallback callback, DialogInterface dialog, int which) {
        callback.onSubmittedOk(dialog, which);
    }
}
