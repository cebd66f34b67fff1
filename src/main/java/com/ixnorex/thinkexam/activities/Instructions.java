/*
 * Shows a test's HTML instructions and controls when its Start button may be used. onCreate reads
 * the test extras and theme colours. It then either sends stored update data through
 * callupdateTestData or goes straight to callInstructionService. getInstructions sends the
 * request, and InstructionsCallback writes the reply into this activity's public fields and views.
 * A Start tap passes through the language choice, gotoTestPage and addUserAndStartTestEvent to
 * startTestFunction, which opens TestPager and finishes this screen. Network loss opens
 * NoInternetActivity, whose result either retries the instruction request or closes this screen.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.BackFromSingleTon;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.views.CountdownTimer;
import com.ixnorex.thinkexam.views.OnCountdownFinish;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Instructions extends BaseActivity implements OnCountdownFinish {

    // Request code used for NoInternetActivity
    private static final int NO_INTERNET_REQUEST = 1501;

    @BindView(R.id.btn_Start)
    public AppCompatButton btn_Start;

    @BindView(R.id.instructionwebview)
    public WebView myWebView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Holds the submitted-test dialog that InstructionsCallback builds; DismissDialog closes it.
     */
    public AlertDialog dialog;

    /**
     * Testleft, multipleLang, testFlag and instructionResponse start empty and are set by
     * InstructionsCallback from a successful reply. btn_Start_Click reads Testleft and
     * multipleLang, and startTestFunction forwards the other three to TestPager.
     */
    public String Testleft = "";
    public String multipleLang = "";
    /**
     * Set by the language dialog's radio listener to "English" or "Regional", then saved for this
     * student and test by onLanguageConfirm.
     */
    public String lang = "";
    public String testFlag = "";
    public String instructionResponse = "";
    public String str_testName = "", str_testId = "", str_attemptCount = "", str_randomSequence = "", str_testType = "", str_Duration = "";
    public String str_photoFileName = "", str_BaseFaceMatchCode = "", str_userName = "";
    /**
     * str_channelId comes from the reply. str_vew360Enable "0" turns on the channel socket steps,
     * and str_screenCapture "1" requires permissions before the test starts.
     */
    public String str_channelId = "", str_vew360Enable = "", str_screenCapture = "", str_locationValue = "";

    /**
     * Assigned only in InstructionsCallback.onResponse, and addUserAndStartTestEvent uses it, so a
     * successful instruction reply must come first.
     */
    public MyApplication myApplication;

    @BindView(R.id.layout_startTimer)
    public LinearLayout layout_startTimer;

    @BindView(R.id.txt_startTestTime)
    public AppCompatTextView txt_startTestTime;
    /**
     * Created only when the reply's timeDifference is positive; onDestroy stops it.
     */
    public CountdownTimer countdownTimer;
    /**
     * InstructionsCallback uses it to delete this test's stored data when the reply is a
     * submission.
     */
    DBHelper mydb;

    /**
     * str_userId is built in onCreate. textColor "0" selects white text and any other value black.
     * backColor is an optional colour string for the Start button.
     */
    public String str_userId = "", textColor = "", backColor = "";

    //Dismiss Dialog Method
    final void DismissDialog() {
        // The null check covers the case where no submitted-test dialog was ever created.
        if ((dialog != null) && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_instructions);
            ButterKnife.bind(this);
            str_testName = getIntent().getStringExtra("testName");
            str_testId = getIntent().getStringExtra("testId");
            str_attemptCount = getIntent().getStringExtra("attemptCount");
            str_randomSequence = getIntent().getStringExtra("randomSequence");
            str_testType = getIntent().getStringExtra("testType");
            str_Duration = getIntent().getStringExtra("testDuration");
            str_vew360Enable = getIntent().getStringExtra("vew360Enable");
            str_BaseFaceMatchCode = getIntent().getStringExtra("BaseFaceMatchCode");
            str_photoFileName = getIntent().getStringExtra("photoFileName");
            str_screenCapture = getIntent().getStringExtra("screenCapture");
            // Only a present extra replaces the default "", so the request's location field is
            // empty rather than the text "null" that string concatenation would produce.
            if (getIntent().getStringExtra("locationValue") != null) {
                str_locationValue = getIntent().getStringExtra("locationValue");
            }

            mydb = new DBHelper(context);
            BackFromSingleTon.getInstance().setStr_backFrom("TestList");

            // JavaScript is enabled before the reply's instruction HTML is loaded into this view.
            myWebView.getSettings().setJavaScriptEnabled(true);

            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), str_testName);
            textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A textColor of "0", after trimming, gives white title text; any other value,
            // including empty, gives black.
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            backColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // backColor must be empty, which keeps the button's colour, or a colour string that
            // Color.parseColor accepts, such as "#1E88E5". A bad value throws, and the catch below
            // then skips the rest of onCreate, including the instruction request.
            if (!backColor.isEmpty()) {
                btn_Start.setBackgroundColor(Color.parseColor(backColor));
            }
            if (textColor.trim().equalsIgnoreCase("0")) {
                btn_Start.setTextColor(Color.WHITE);
            } else {
                btn_Start.setTextColor(Color.BLACK);
            }

            // The test id arrives Base64 encoded. Its decoded text, read with the default charset,
            // goes into str_userName and str_userId, while str_testId stays encoded for requests
            // and preference keys. Example: decoded "42" with studentId "7" gives str_userName
            // "42_7".
            byte[] data = Base64.decode(str_testId, Base64.DEFAULT);
            String base64ToTestIId = new String(data);
            str_userName = base64ToTestIId + "_" + AppPreferenceManager.getInstance(context).getString("studentId", "");
            // Joins studentId, email, enrollmentNo, user name and decoded test id with "$#$". An
            // empty preference leaves an empty slot between separators.
            str_userId = AppPreferenceManager.getInstance(context).getString("studentId", "") + "$#$" + AppPreferenceManager.getInstance(context).getString("userEmail", "") + "$#$" + AppPreferenceManager.getInstance(context).getString("enrollmentNo", "") + "$#$" + AppPreferenceManager.getInstance(context).getString("userName", "") + "$#$" + base64ToTestIId;

            // With studentId "7" and test id "ABC" the key is "7#ABC#updateTestData". Data stored
            // under it is sent first, and callupdateTestData clears the key on success before it
            // requests the instructions.
            String str_headerFeedId = AppPreferenceManager.getInstance(context).getString("studentId", "") + "#" + str_testId.trim() + "#updateTestData";
            String str_headerFeedData = AppPreferenceManager.getInstance(context).getString(str_headerFeedId, "");
            if (str_headerFeedData.length() == 0) {
                callInstructionService();
            } else {
                callupdateTestData(str_headerFeedData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void callInstructionService() {
        // An attempt of "0" is sent as "1", and the change stays in the field for later retries.
        if (str_attemptCount.equalsIgnoreCase("0")) {
            str_attemptCount = "1";
        }
        // Example: testId "ABC", randomSequence "R", attempt "0" and no location give
        // {"testId":"ABC","randomSequence":"R","attemptNumber":"1","location":""}.
        String getallTestService = "{\"testId\":" + "\"" + str_testId + "\"" + "," + "\"randomSequence\":" + "\"" + str_randomSequence +
                "\"" + "," + "\"attemptNumber\":" + "\"" + str_attemptCount + "\"" + "," + "\"location\":" + "\"" + str_locationValue + "\"}";

        String encryptGetAllTest = Utils.getRequestDataString(context, "TEMbl", "getAllTestService", getallTestService);
        getInstructions(encryptGetAllTest);
    }

    private void callupdateTestData(String str_headerFeedData) {
        // The offline check runs before the progress dialog is shown, so no spinner is left open
        // when the request is never sent.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
            return;
        }
        showProgressDialog();
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).updateTestData(str_headerFeedData).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed before parsing, so the spinner closes even when parsing throws.
                dismissProgressDialog();
                try {
                    String invitationResponse = response.body();
                    if (invitationResponse != null) {
                        JSONObject initialApi_jsonObject = new JSONObject(invitationResponse);
                        String result = initialApi_jsonObject.getString("result");
                        // Only "success" continues. Any other result, or a null body, leaves the
                        // stored update data in place and sends no instruction request.
                        if (result.trim().equalsIgnoreCase("success")) {
                            // The returned token replaces the stored ACCESS_TOKEN. Clearing the
                            // same key onCreate checks makes the next launch go straight to
                            // callInstructionService.
                            String ACCESS_TOKEN = initialApi_jsonObject.getString("ACCESS_TOKEN");
                            AppPreferenceManager.getInstance(Instructions.this).saveString("ACCESS_TOKEN", ACCESS_TOKEN);
                            String str_headerFeedId = AppPreferenceManager.getInstance(context).getString("studentId", "") + "#" + str_testId.trim() + "#updateTestData";
                            AppPreferenceManager.getInstance(context).clear(str_headerFeedId);
                            callInstructionService();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                // Only timeouts, unknown hosts and refused connections open NoInternetActivity;
                // other failures leave the screen as it is.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                    gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
                }
            }
        });
    }

    /**
     * url is the request string built by Utils.getRequestDataString. InstructionsCallback handles the
     * reply.
     */
    private void getInstructions(String url) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
                return;
            }

            showProgressDialog();
            Call<String> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).instructions(url);
            // The callback holds this activity and writes the reply straight into its public
            // fields.
            call.enqueue(new InstructionsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @OnClick Method
     **/

    @OnClick(R.id.btn_Start)
    public void btn_Start_Click() {
        try {

            // The disable is posted, so it runs on a later main-loop turn. The re-enable that
            // gotoTestPage posts is queued after it and therefore wins.
            new Handler().post(() -> btn_Start.setEnabled(false));
            // Zero or less leaves the button disabled and does nothing more; the reply handler has
            // already shown the "Test Left is 0" dialog.
            if (Integer.parseInt(Testleft) <= 0) {
                return;
            }
            // multipleLang "0" starts in English. "1" uses the language stored for this student
            // and test, asking once through the dialog. Any other value only disables the button.
            if (multipleLang.trim().equalsIgnoreCase("0")) {
                gotoTestPage("English");
            } else if (multipleLang.trim().equalsIgnoreCase("1")) {

                // With studentId "7" and test id "ABC" the key is "7?ABC"; onLanguageConfirm
                // writes the same key.
                String str_testLangauge_key = AppPreferenceManager.getInstance(context).getString("studentId", "") + "?" + str_testId;
                String str_testLanguage = AppPreferenceManager.getInstance(context).getString(str_testLangauge_key, "");
                if (str_testLanguage.length() == 0) {
                    showRadioButtonDialog();
                } else {
                    gotoTestPage(str_testLanguage);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showRadioButtonDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.language_radiobutton_dialog);
            // The layout must put the two radio buttons at child indices 2 and 3 of radio_group
            // and the confirm button at index 4; the casts below depend on that order.
            RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton eng_radio_btn = (RadioButton) group.getChildAt(2);
                RadioButton hindi_radio_btn = (RadioButton) group.getChildAt(3);
                if (eng_radio_btn.getId() == checkedId) {
                    lang = "English";
                } else if (hindi_radio_btn.getId() == checkedId) {
                    lang = "Regional";
                }
            });
            // Checking eng fires the listener above, which sets lang to "English" when child 2 is
            // that button, so the dialog opens with English chosen.
            radioGroup.check(R.id.eng);
            if (lang.equalsIgnoreCase("English")) {
                radioGroup.check(R.id.eng);
            } else if (lang.equalsIgnoreCase("Regional")) {
                radioGroup.check(R.id.hindi);
            }

            // Cancelling, including the cancel() call in onLanguageConfirm, re-enables Start
            // through onRadioDialogCancel.
            dialog.setOnCancelListener(new SharedDialogCancelListener(this));

            Button btn_confirm = (Button) radioGroup.getChildAt(4);
            btn_confirm.setOnClickListener(new SharedViewClickListener(this, dialog));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLanguageConfirm(Dialog dialog, View v) {
        if (lang == null) {
            lang = "English";
        }
        // cancel() also runs the dialog's cancel listener, so Start is re-enabled before the
        // language is saved and the test opens.
        dialog.cancel();

        String str_testLangauge_key = AppPreferenceManager.getInstance(context).getString("studentId", "") + "?" + str_testId;
        // Once the choice is saved, later taps for this test skip the dialog.
        AppPreferenceManager.getInstance(context).saveString(str_testLangauge_key, lang);
        gotoTestPage(lang);
    }

    private void gotoTestPage(String language) {
        try {
            if (str_screenCapture.equals("1")) {

                // When permissions are missing, Start is re-enabled and checkPermissions runs, and
                // the learner has to tap Start again.
                if (!allPermissionsGranted()) {
                    new Handler().post(() -> btn_Start.setEnabled(true));
                    checkPermissions();
                    return;
                } else {
                    Utils.studentProctorActivityLog(context, str_testId, "Moved to test page and add user to socket");
                    addUserAndStartTestEvent(language);
                }

            } else {
                startTestFunction(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addUserAndStartTestEvent(String language) {
        try {
            // A value of "0" sends socket_add_user first, the same value for which
            // InstructionsCallback creates the channel socket.
            if (str_vew360Enable.equals("0")) {
                JSONObject jObject = new JSONObject();
                jObject.put("username", str_userName);

                JSONObject jsonObj1 = new JSONObject();
                jsonObj1.put("fname", "socket_add_user");
                jsonObj1.put("data", jObject);

                // Emits only when the socket exists and is connected; otherwise the message is
                // dropped and the test still starts.
                if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                    myApplication.getChannelSocket().emit("common_msg_socket", jsonObj1);
                }
            }

            JSONObject jObjectChat = new JSONObject();
            jObjectChat.put("username", str_userName);
            jObjectChat.put("message", "Test Started");
            jObjectChat.put("sender", myApplication.getSenderId());
            jObjectChat.put("clientId", AppPreferenceManager.getInstance(context).getString("clientId", ""));
            jObjectChat.put("userid", str_userId);
            jObjectChat.put("status", "startTest");
            jObjectChat.put("email", AppPreferenceManager.getInstance(context).getString("userEmail", ""));
            jObjectChat.put("studentName", AppPreferenceManager.getInstance(context).getString("userName", ""));
            jObjectChat.put("mobile", AppPreferenceManager.getInstance(context).getString("userName", ""));
            jObjectChat.put("enrollmentNo", "");

            JSONObject jsonObjChat = new JSONObject();
            jsonObjChat.put("fname", "socket_activity_feed");
            jsonObjChat.put("data", jObjectChat);

            if (myApplication.getChannelSocket() != null && myApplication.getChannelSocket().connected()) {
                myApplication.getChannelSocket().emit("common_msg_socket", jsonObjChat);
            }

            // Runs after both emits, so the feed message is sent before this activity finishes.
            startTestFunction(language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTestFunction(String language) {
        try {
            Intent intent = new Intent(context, TestPager.class);
            intent.putExtra("testId", str_testId);
            intent.putExtra("testName", str_testName);
            intent.putExtra("testDuration", str_Duration);
            intent.putExtra("instructionResponse", instructionResponse);
            intent.putExtra("language", language);
            intent.putExtra("testFlag", testFlag);
            intent.putExtra("multipleLang", multipleLang);
            intent.putExtra("photoFileName", str_photoFileName);
            intent.putExtra("BaseFaceMatchCode", str_BaseFaceMatchCode);
            intent.putExtra("screenCapture", str_screenCapture);

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // finish() removes this screen from the back stack, so Back from TestPager does not
            // return to the instructions.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like Back, and the item still passes to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so onEvent sees connectivity
        // events only in the foreground and is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Boolean status) {
        // Only false opens NoInternetActivity; true is ignored.
        if (!status) {
            gotoActivity(NoInternetActivity.class, NO_INTERNET_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from NoInternetActivity retries callInstructionService, not the stored
        // update-data path. Any other result closes this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == NO_INTERNET_REQUEST) {
                callInstructionService();
            }
        } else {
            if (requestCode == NO_INTERNET_REQUEST) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops and drops the timer that InstructionsCallback started, if there is one.
            if (countdownTimer != null) {
                countdownTimer.stop();
                countdownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCountdownDialogOk(DialogInterface localDialog, int ok) {
        // Undoes what InstructionsCallback did when it started the countdown: enables Start,
        // restores the theme colour if one is set, and hides the timer row.
        localDialog.dismiss();
        btn_Start.setEnabled(true);
        if (!backColor.isEmpty()) {
            btn_Start.setBackgroundColor(Color.parseColor(backColor));
        }
        layout_startTimer.setVisibility(View.GONE);
    }

    private void onRadioDialogCancel(DialogInterface dialog) {
        // Also runs when the language dialog's confirm button cancels it.
        btn_Start.setEnabled(true);
    }

    /**
     * Implement Methods of OnCountdownFinish
     */

    @Override
    public void onCountdownFinish() {

        // SharedDialogClickListener with lambdaId 0 routes OK to onCountdownDialogOk.
        DialogInterface.OnClickListener onOk = new SharedDialogClickListener(this);
        // Runs when the start countdown set up in InstructionsCallback ends. Start stays disabled
        // until the learner presses OK.
        Utils.showAlertDialog(context, Instructions.this.getResources().getString(R.string.app_name), "Now you can start your test.", onOk);
    }

    // Entry points used by the shared listener classes
    public static void onLanguageConfirm(Instructions instructions, Dialog dialog, View view) {
        // Reached from SharedViewClickListener with lambdaId 0.
        instructions.onLanguageConfirm(dialog, view);
    }

    public static void onRadioDialogCancel(Instructions instructions, DialogInterface dialog) {
        // Reached from SharedDialogCancelListener with lambdaId 0.
        instructions.onRadioDialogCancel(dialog);
    }

    public static void onCountdownDialogOk(Instructions instructions, DialogInterface dialog, int which) {
        // Reached from SharedDialogClickListener with lambdaId 0.
        instructions.onCountdownDialogOk(dialog, which);
    }
}
