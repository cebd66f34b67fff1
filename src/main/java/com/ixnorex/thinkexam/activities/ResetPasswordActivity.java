/*
 * Lets a signed-in user change their password. A save tap validates three input fields,
 * Base64-encodes the old and new passwords, and sends them with the stored user email as a
 * setSecurityInfo request. When the server confirms the change, a second call deletes the
 * server-side student session; if that succeeds, locally stored tests and preferences are wiped
 * and the app restarts at InstituteUrlActivity. A shared progress dialog covers each network call,
 * and request code 1501 ties every jump to NoInternetActivity to finishing this screen on return.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.DBHelper;
import com.ixnorex.thinkexam.helper.RippleButton;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.ResetPswdResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.old_password_edit_text)
    public EditText old_password_edit_text;
    @BindView(R.id.new_password_edit_text)
    public EditText new_password_edit_text;
    @BindView(R.id.confirm_password_edit_text)
    public EditText confirm_password_edit_text;
    @BindView(R.id.btn_SaveRestPswdData)
    public RippleButton btn_SaveRestPswdData;
    /**
     * Set in onCreate; every validation branch uses it to reopen the keyboard on the field that
     * was given focus.
     */
    public InputMethodManager imm;
    /**
     * These hold the trimmed inputs of the last save tap; old_pwd and new_pwd are replaced by
     * their Base64 forms once validation passes.
     */
    public String old_pwd, new_pwd, confirm_pwd;
    public ResetPswdResponse resetpswdresponse;
    private Dialog dialog;

    /**
     * Checks run in a fixed order and stop at the first failure, each showing a toast and focusing
     * the failing field: old password empty or shorter than 6, new password empty or shorter than
     * 6, then confirmation not equal to the new one. For example, an old password of "abc" fails
     * the second check and no request is sent.
     */
    @OnClick(R.id.btn_SaveRestPswdData)
    public void SaveProfileData() {
        old_pwd = old_password_edit_text.getText().toString().trim();
        new_pwd = new_password_edit_text.getText().toString().trim();
        confirm_pwd = confirm_password_edit_text.getText().toString().trim();

        if (old_password_edit_text.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "Enter your old password", Toast.LENGTH_LONG).show();
            old_password_edit_text.requestFocus();
            imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        } else if ((old_password_edit_text.getText().toString().trim()).length() < 6) {

            Toast.makeText(context, "Incorrect old password", Toast.LENGTH_LONG).show();
            old_password_edit_text.requestFocus();
            imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);

        } else if (new_password_edit_text.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "Enter your new password", Toast.LENGTH_LONG).show();
            new_password_edit_text.requestFocus();
            imm.showSoftInput(new_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        } else if ((new_password_edit_text.getText().toString().trim()).length() < 6) {

            Toast.makeText(context, "Password should contain atleast 6 characters", Toast.LENGTH_LONG).show();
            new_password_edit_text.requestFocus();
            imm.showSoftInput(new_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        } else if (!confirm_password_edit_text.getText().toString().trim().equals(new_password_edit_text.getText().toString().trim())) {
            Toast.makeText(context, "Confirm your new password", Toast.LENGTH_LONG).show();
            confirm_password_edit_text.requestFocus();
            imm.showSoftInput(confirm_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Passwords are sent Base64-encoded
            byte[] data = old_pwd.getBytes(StandardCharsets.UTF_8);
            byte[] new_data = new_pwd.getBytes(StandardCharsets.UTF_8);
            old_pwd = new String(Base64.encode(data, Base64.NO_WRAP));
            new_pwd = new String(Base64.encode(new_data, Base64.NO_WRAP));
            // Base64 maps equal input bytes to equal output, so comparing the encoded forms
            // rejects an unchanged password exactly as comparing the plain text would.
            if (new_pwd.equals(old_pwd)) {
                Toast.makeText(context, "Old and new password can not be same", Toast.LENGTH_LONG).show();
                new_password_edit_text.requestFocus();
                imm.showSoftInput(new_password_edit_text, InputMethodManager.SHOW_IMPLICIT);

            } else {
                // The JSON payload is built by concatenation with the stored userEmail, which
                // defaults to an empty string, and is then wrapped by Utils.getRequestDataString
                // with the TEMbl and setSecurityInfo names.
                String data_param = "{\"email\":\"" + AppPreferenceManager.getInstance(context).getString("userEmail", "")
                        + "\",\"newPassword\":\"" + new_pwd + "\",\"oldPassword\":\"" + old_pwd + "\"}";
                getResetPswdData(Utils.getRequestDataString(context, "TEMbl", "setSecurityInfo", data_param));
            }
        }
    }

    /**
     * The call starts only when a network is available; otherwise the no-connection dialog is
     * shown. The progress dialog opened here is dismissed first in both callbacks.
     */
    private void getResetPswdData(String data_param) {

        if (Utils.networkAvailable(context)) {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).resetpswdresponse(data_param).enqueue(new Callback<ResetPswdResponse>() {
                @Override
                public void onResponse(Call<ResetPswdResponse> call, Response<ResetPswdResponse> response) {
                    dismissProgressDialog();
                    resetpswdresponse = response.body();
                    if (resetpswdresponse != null) {
                        // The returned access token is stored for every non-null body, before the
                        // result string is checked.
                        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", resetpswdresponse.getACCESS_TOKEN().toString().trim());

                        // The result is compared trimmed and case-insensitively: no_record and
                        // error show alerts, while success defers to the status field.
                        if (resetpswdresponse.getResult().toString().trim().equalsIgnoreCase("no_record")) {
                            Utils.showAlertDialog(context, "No Record Found");
                        } else if (resetpswdresponse.getResult().toString().trim().equalsIgnoreCase("error")) {
                            Utils.showAlertDialog(context, "Error Occured");
                        } else if (resetpswdresponse.getResult().toString().trim().equalsIgnoreCase("success")) {
                            // Status "0" means the old password was rejected; "1" means the change
                            // went through and triggers session deletion; any other status shows
                            // nothing.
                            if (resetpswdresponse.getStatus().equals("0")) {
                                Toast.makeText(context, "Incorrect old password", Toast.LENGTH_LONG).show();
                                old_password_edit_text.requestFocus();
                                imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
                            } else if (resetpswdresponse.getStatus().equals("1")) {
                                Toast.makeText(context, "Password changed successfully", Toast.LENGTH_LONG).show();
                                String data_param = Utils.getRequestDataString(context, "TEMbl", "deleteStudentSession", "{\"dummyData\":\"dummyData\"}");
                                deleteStudentSession(data_param);
                            }
                        }
                    } else {
                        Toast.makeText(context, "Failed to reset password", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResetPswdResponse> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    Toast.makeText(context, "Failed to reset password", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Utils.showNoInterNetConnectionDialog(context, null);
        }
    }

    /**
     * The whole body sits in a try block, so an exception while building or enqueuing the call is
     * only printed.
     */
    private void deleteStudentSession(String data_param) {

        try {
            if (Utils.networkAvailable(context)) {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).deleteStudentSession(data_param).enqueue(new Callback<CheckMobileNumberObject>() {
                    @Override
                    public void onResponse(Call<CheckMobileNumberObject> call, Response<CheckMobileNumberObject> response) {
                        dismissProgressDialog();
                        try {
                            CheckMobileNumberObject resObj = response.body();
                            if (resObj != null) {
                                if (resObj.getResult().equalsIgnoreCase("success")) {
                                    // Local tests are deleted using the stored studentId before
                                    // clearAll runs, because clearing preferences first would
                                    // leave this lookup with the empty default.
                                    DBHelper dbHelper = new DBHelper(context);
                                    dbHelper.deleteAllTestsbyEmail(AppPreferenceManager.getInstance(context).getString("studentId", ""));
                                    AppPreferenceManager.getInstance(context).clearAll();
                                    gotoActivityAndClearTop(InstituteUrlActivity.class);
                                } else if (resObj.getResult().equalsIgnoreCase("error")) {
                                    // An error result shows the server's own message; any other
                                    // result string does nothing.
                                    Utils.showAlertDialog(context, resObj.getError().getMsg());
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckMobileNumberObject> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeout, unknown-host and connection failures open
                        // NoInternetActivity; any other failure just closes the dialog.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            } else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An exception part-way through setup is printed, and the remaining steps, such as
        // obtaining imm, are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.reset_password);
            // Binding must come before the font calls below, which use the bound EditTexts.
            ButterKnife.bind(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Reset Password");
            // A stored theme_textColor of "0" gives a white title; any other value, including the
            // empty default, gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0"))
                toolbar.setTitleTextColor(Color.WHITE);
            else
                toolbar.setTitleTextColor(Color.BLACK);
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Utils.setRobotoRegularFont(context, old_password_edit_text);
            Utils.setRobotoRegularFont(context, new_password_edit_text);
            Utils.setRobotoRegularFont(context, confirm_password_edit_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any dialog still showing is closed before a new one is created, so the single dialog field
     * never loses track of a visible dialog. The dialog cannot be cancelled by the user and goes
     * away only through dismissProgressDialog.
     */
    @Override
    public void showProgressDialog() {
        try {
            dismissProgressDialog();
            dialog = new Dialog(context, R.style.TransparentDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_progress_dialog, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        try {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A false value posted on the EventBus opens NoInternetActivity with request code 1501; true
     * is ignored.
     */
    @Subscribe
    public void onEvent(Boolean foreground) {
        if (!foreground) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow acts as the back button, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the calls paired, so events arrive
        // only while the screen is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1501) {
                finish();
            }
        }else {
            if (requestCode == 1501)
                finish();
        }
    }
}
