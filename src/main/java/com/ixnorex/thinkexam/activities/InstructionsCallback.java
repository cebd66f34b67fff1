/*
 * Handles the reply to the instruction request from Instructions.getInstructions, writing its
 * results straight into the activity's public fields and views. A "success" result sets the test
 * settings, either starts the start countdown or enables Start, loads the instruction HTML, may
 * open the channel socket, and blocks the test when Testleft is zero or less. Any other result is
 * handled as a submission reply: stored test data is cleared, flags are saved, and the reply's
 * message is shown in a dialog whose OK finishes the activity. Listener objects reach the private
 * dialog handlers through the static entry points.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.views.CountdownTimer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstructionsCallback implements Callback<String> {
    /**
     * Every handler reads and writes this activity's fields directly.
     */
    public final Instructions activity;

    public InstructionsCallback(Instructions instructions) {
        this.activity = instructions;
    }

    /**
     * OK on the "Test Left is 0" dialog closes the activity, because the test cannot start.
     */
    private void onTestLeftOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

    /**
     * OK on the submit dialog closes it through DismissDialog and ends the activity.
     */
    private void onSubmitOk(DialogInterface dialog, int which) {
        this.activity.DismissDialog();
        this.activity.finish();
    }

    /**
     * Cancel and dismiss both go through DismissDialog, which checks isShowing, so a call after
     * the dialog has closed does nothing.
     */
    private void onSubmitCancel(DialogInterface dialog) {
        this.activity.DismissDialog();
    }

    private void onSubmitDismiss(DialogInterface dialog) {
        this.activity.DismissDialog();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        this.activity.dismissProgressDialog();
        // 1501 equals Instructions.NO_INTERNET_REQUEST, so RESULT_OK from NoInternetActivity
        // retries the request.
        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
            this.activity.gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Dismissed first, so the spinner closes on every path, including a null body.
        this.activity.dismissProgressDialog();
        try {
            // The raw body is kept in instructionResponse, which startTestFunction later forwards
            // to TestPager.
            this.activity.instructionResponse = response.body();
            if (this.activity.instructionResponse != null) {
                // Only JSONException is caught here. A NumberFormatException from a non-numeric
                // timeDifference or Testleft falls to the outer catch and skips the rest.
                try {
                    JSONObject jsonObject = new JSONObject(this.activity.instructionResponse);
                    String result = jsonObject.getString("result");
                    if (result.equalsIgnoreCase("success")) {
                        // Reads instruction.data.instruction, testStatus.data.Testleft, and
                        // testSetting.data with multipleLang, testFlag, timeDifference and
                        // channelId, all as strings. A missing key throws JSONException and ends
                        // processing.
                        String instruction = jsonObject.getJSONObject("instruction").getJSONObject("data").getString("instruction");
                        this.activity.Testleft = jsonObject.getJSONObject("testStatus").getJSONObject("data").getString("Testleft");
                        this.activity.multipleLang = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("multipleLang");
                        this.activity.testFlag = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("testFlag");
                        int int_timeDifference = Integer.parseInt(jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("timeDifference"));
                        // A positive value starts CountdownTimer on txt_startTestTime, and Start
                        // stays greyed and disabled until Instructions.onCountdownFinish. Zero or
                        // less shows Start at once with the theme colours.
                        if (int_timeDifference > 0) {
                            Instructions instructions = this.activity;
                            instructions.countdownTimer = new CountdownTimer(instructions, int_timeDifference, instructions.txt_startTestTime, "");
                            this.activity.countdownTimer.setOnCountdownFinish(this.activity);
                            this.activity.countdownTimer.start();
                            this.activity.layout_startTimer.setVisibility(View.VISIBLE);
                            this.activity.btn_Start.setBackgroundColor(ContextCompat.getColor(this.activity.context, R.color.color_4c333333));
                            this.activity.btn_Start.setEnabled(false);
                        } else {
                            this.activity.layout_startTimer.setVisibility(View.GONE);
                            if (!this.activity.backColor.isEmpty()) {
                                this.activity.btn_Start.setBackgroundColor(Color.parseColor(this.activity.backColor));
                            }
                            this.activity.btn_Start.setEnabled(true);
                            if (this.activity.textColor.trim().equalsIgnoreCase("0")) {
                                // The same "0" rule as in onCreate.
                                this.activity.btn_Start.setTextColor(Color.WHITE);
                            } else {
                                this.activity.btn_Start.setTextColor(Color.BLACK);
                            }
                        }
                        // The HTML loads only after the button setup, so a bad timeDifference
                        // leaves the web view empty.
                        this.activity.myWebView.loadDataWithBaseURL(null, instruction, "text/html", "utf-8", null);
                        this.activity.str_channelId = jsonObject.getJSONObject("testSetting").getJSONObject("data").getString("channelId");
                        // Sets the activity's myApplication, which addUserAndStartTestEvent needs
                        // later.
                        this.activity.myApplication = (MyApplication) this.activity.getApplication();
                        if (this.activity.str_vew360Enable.equals("0")) {
                            this.activity.myApplication.setChannelId(this.activity.str_channelId);
                            // Math.random() is in [0,1), so the scaled and rounded value is 0 to
                            // 999999999 and the id falls between 999999999 and 1999999998.
                            // Example: 0.5 gives 500000000 + 999999999 = 1499999999.
                            this.activity.myApplication.setSenderId(Math.round(Math.random() * 9.99999999E08) + 999999999L);
                            JSONObject jObject = new JSONObject();
                            jObject.put("username", this.activity.str_userName);
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("fname", "new-channel");
                            jsonObj.put("channel", this.activity.myApplication.getChannelId());
                            jsonObj.put("sender", this.activity.myApplication.getSenderId());
                            jsonObj.put("data", jObject);
                            this.activity.myApplication.createChannelSocket(jsonObj);
                        }
                        // Start was enabled above, but btn_Start_Click checks Testleft again, and
                        // this dialog can only be closed by OK, which finishes the activity.
                        if (Integer.parseInt(this.activity.Testleft) <= 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
                            builder.setMessage("Test Left is 0. Contact to your admin");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new InstructionsCallbackOkListener(this, 0));
                            builder.show();
                            return;
                        }
                        return;
                    }
                    // Every result other than "success" reaches here. A missing ACCESS_TOKEN or
                    // submit key throws JSONException and stops processing.
                    String ACCESS_TOKEN = jsonObject.getString("ACCESS_TOKEN");
                    AppPreferenceManager.getInstance(this.activity).saveString("ACCESS_TOKEN", ACCESS_TOKEN);
                    // Clears the same studentId#testId#updateTestData key that onCreate checks,
                    // then deletes this student's local data for the test.
                    AppPreferenceManager.getInstance(this.activity.context).clear(AppPreferenceManager.getInstance(this.activity.context).getString("studentId", "") + "#" + this.activity.str_testId.trim() + "#updateTestData");
                    this.activity.mydb.deleteAllTestData(this.activity.str_testId, AppPreferenceManager.getInstance(this.activity.context).getString("studentId", ""));
                    AppPreferenceManager.getInstance(this.activity.context).saveString("testsubmitornot", "1");
                    AppPreferenceManager.getInstance(this.activity.context).saveString("directtocompleted", "1");
                    // Closes any earlier submit dialog before the new one takes the activity's
                    // dialog field.
                    this.activity.DismissDialog();
                    JSONObject jsonsubmitObject = jsonObject.getJSONObject("submit");
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
                    builder2.setCancelable(false);
                    builder2.setMessage(jsonsubmitObject.getString("msg"));
                    builder2.setPositiveButton("OK", new InstructionsCallbackOkListener(this, 1));
                    this.activity.dialog = builder2.create();
                    try {
                        // show() throws BadTokenException when the activity's window is gone; the
                        // activity is finished instead.
                        this.activity.dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        this.activity.finish();
                    }
                    // Cancel goes through SharedDialogCancelListener id 1 to onSubmitCancel. Both
                    // listeners are attached after show.
                    this.activity.dialog.setOnCancelListener(new SharedDialogCancelListener(this));
                    this.activity.dialog.setOnDismissListener(new SubmittedDialogDismissListener(this));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                // A null body shows this message and leaves the screen unchanged.
                Utils.showAlertDialog(this.activity.context, "Sorry! Not able to connect to the server. Please try again.");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    // Entry points used by the shared listener classes
    public static void onTestLeftOk(InstructionsCallback callback, DialogInterface dialog, int which) {
        // These static entry points let listener classes in this package reach the private
        // handlers above.
        callback.onTestLeftOk(dialog, which);
    }

    public static void onSubmitDismiss(InstructionsCallback callback, DialogInterface dialog) {
        callback.onSubmitDismiss(dialog);
    }

    public static void onSubmitOk(InstructionsCallback callback, DialogInterface dialog, int which) {
        callback.onSubmitOk(dialog, which);
    }

    public static void onSubmitCancel(InstructionsCallback callback, DialogInterface dialog) {
        callback.onSubmitCancel(dialog);
    }
}
