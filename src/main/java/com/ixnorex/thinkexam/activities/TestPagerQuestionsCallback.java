/*
 * Turns the question-fetch reply into either the question display or a blocking alert whose OK
 * closes TestPager. Network-type failures hand off to NoInternetActivity with request code 1501.
 * Other failures, a null body and any reply without usable questions share one dialog path. A
 * refreshed ACCESS_TOKEN is stored before the result is judged, and each dialog is kept in the
 * activity's dialog field.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.helper.AppPreferenceManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to TestPager's getQuestiondata. "success" with a non-empty data array stores
 * the questions and shows them; anything else shows the server's message (error.msg or
 * no_record.msg), and its OK closes the test screen.
 */
public class TestPagerQuestionsCallback implements Callback<String> {
    public final TestPager activity;

    public TestPagerQuestionsCallback(TestPager testPager) {
        this.activity = testPager;
    }

    /**
     * OK handler for every message this callback shows: it dismisses the dialog, then finishes
     * TestPager, so the user leaves the test screen whenever questions could not be shown.
     */
    private void onNoQuestionsOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        this.activity.dismissProgressDialog();
        // Only these three exception types count as being offline; any other failure gets the
        // generic alert instead of the retry screen.
        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
            // 1501: onActivityResult fetches the questions again or closes the screen.
            this.activity.gotoActivity(NoInternetActivity.class, 1501);
        } else {
            showMessage("Sorry! Not able to connect to the server. Please try again.");
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.activity.dismissProgressDialog();
        // A malformed body or a missing "result" key is only logged in the catch block, so no
        // dialog appears and the progress dialog is already gone.
        try {
            String body = response.body();
            if (body == null) {
                showMessage("Sorry! Not able to connect to the server. Please try again.");
                return;
            }
            JSONObject jsonObject = new JSONObject(body);
            String result = jsonObject.getString("result").trim();
            // The token is saved whatever the result, so a failed reply can still refresh it.
            if (jsonObject.has("ACCESS_TOKEN")) {
                AppPreferenceManager.getInstance(this.activity.context).saveString("ACCESS_TOKEN", jsonObject.getString("ACCESS_TOKEN"));
            }
            // optJSONArray gives null when "data" is absent or not an array, so a "success"
            // without questions falls through to the message path.
            JSONArray questions = jsonObject.optJSONArray("data");
            if (result.equalsIgnoreCase("success") && questions != null && questions.length() > 0) {
                this.activity.saveQuestionData(questions);
                this.activity.showQuestions();
                return;
            }
            // The result string doubles as the key: result "error" reads error.msg and "no_record"
            // reads no_record.msg; "success" with an empty array finds no such object and gets the
            // default text.
            JSONObject reason = jsonObject.optJSONObject(result);
            showMessage(reason != null && reason.has("msg") ? reason.getString("msg") : "No questions are available for this test.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is not cancelable, so Back cannot dismiss it and OK is the only way out.
     */
    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> onNoQuestionsOk(this, dialog, which));
        this.activity.dialog = builder.create();
        this.activity.dialog.show();
    }

    // Entry point used by the shared listener class SharedDialogClickListener (lambdaId 6)
    public static void onNoQuestionsOk(TestPagerQuestionsCallback callback, DialogInterface dialog, int which) {
        callback.onNoQuestionsOk(dialog, which);
    }
}
