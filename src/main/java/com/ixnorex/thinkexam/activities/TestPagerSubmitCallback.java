package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.view.WindowManager;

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
 * Handles the reply to TestPager's saveTestData (the submission of the attempt). On "success" the
 * attempt is closed and the server's message is shown; OK, back or any other way of closing it
 * opens the completed tests. A connection failure offers to send the answers again or to keep
 * them for later.
 */
public class TestPagerSubmitCallback implements Callback<String> {
    public final TestPager activity;
    public final JSONObject request;

    public TestPagerSubmitCallback(TestPager testPager, JSONObject request) {
        this.activity = testPager;
        this.request = request;
    }

    private void onSubmittedOk(DialogInterface dialog, int which) {
        this.activity.gotoCompletedTests();
    }

    private void onSubmittedCancel(DialogInterface dialog) {
        this.activity.gotoCompletedTests();
    }

    private void onSubmittedDismiss(DialogInterface dialog) {
        if (!this.activity.isFinishing()) {
            this.activity.gotoCompletedTests();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        this.activity.dismissProgressDialog();
        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
            // The answers may or may not have arrived, so a retry goes with updateTestData.
            this.activity.showSubmitFailedDialog(this.request);
        } else {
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
            if (body == null) {
                this.activity.isSubmitted = false;
                this.activity.btn_submit.setEnabled(true);
                Utils.showAlertDialog(this.activity.context, "Sorry! Not able to connect to the server. Please try again.");
                return;
            }
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.getString("result").trim().equalsIgnoreCase("success")) {
                // The test stays open; the server's reason is shown and the student may submit
                // again.
                this.activity.isSubmitted = false;
                this.activity.btn_submit.setEnabled(true);
                JSONObject error = jsonObject.optJSONObject("error");
                Utils.showAlertDialog(this.activity.context, error != null ? error.optString("msg") : "Sorry! Not able to connect to the server. Please try again.");
                return;
            }
            AppPreferenceManager.getInstance(this.activity.context).saveString("ACCESS_TOKEN", jsonObject.getString("ACCESS_TOKEN"));
            this.activity.onTestSubmitted();
            JSONObject success = jsonObject.optJSONObject("success");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(success != null ? success.optString("msg") : "Your test has been submitted.");
            builder.setPositiveButton("OK", (dialog, which) -> onSubmittedOk(this, dialog, which));
            this.activity.dialog = builder.create();
            this.activity.dialog.setOnCancelListener(dialog -> onSubmittedCancel(this, dialog));
            this.activity.dialog.setOnDismissListener(dialog -> onDismiss(this, dialog));
            try {
                this.activity.dialog.show();
            } catch (WindowManager.BadTokenException e) {
                this.activity.gotoCompletedTests();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.isSubmitted = false;
            this.activity.btn_submit.setEnabled(true);
            Utils.showAlertDialog(this.activity.context, "Sorry! Not able to connect to the server. Please try again.");
        }
    }

    // Entry points used by the shared listener classes
    public static void onSubmittedOk(TestPagerSubmitCallback callback, DialogInterface dialog, int which) {
        // SharedDialogClickListener with lambdaId 5.
        callback.onSubmittedOk(dialog, which);
    }

    public static void onSubmittedCancel(TestPagerSubmitCallback callback, DialogInterface dialog) {
        // SharedDialogCancelListener with lambdaId 2.
        callback.onSubmittedCancel(dialog);
    }

    public static void onDismiss(TestPagerSubmitCallback callback, DialogInterface dialog) {
        // SubmittedDialogDismissListener built with a TestPagerSubmitCallback.
        callback.onSubmittedDismiss(dialog);
    }
}
