/*
 * Turns an institute name into saved institute settings and then hands over to the sign-in screen.
 * Submit_click checks the name, keeps it in requestUrl and builds the request, and
 * getPublicKeyByClient sends it asynchronously. Its callback chooses between a not-exist alert, a
 * not-active alert, a server-error toast or saving the settings. Lost connectivity opens
 * NoInternetActivity with request code 1501, whether it is reported by the EventBus Boolean event
 * while the screen is resumed, by the pre-send check or by a network failure. onActivityResult
 * then decides whether this screen stays.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The person enters their institute's name; getPublicKeyByClient answers the institute's settings,
 * which are saved for the rest of the app before the sign-in screen opens. The request goes to the
 * "BaseURL" preference, or to BuildConfig.BaseUrl while none is saved.
 */
public class InstituteUrlActivity extends BaseActivity {

    public AppCompatEditText et_instituteName;
    public AppCompatButton btn_instituteSubmit;
    // to show and hide the keyboard
    public InputMethodManager imm;
    // the institute name sent with the request
    public String requestUrl = "";

    /**
     * Only request 1501 from NoInternetActivity is handled. Returning with any result other than
     * RESULT_OK closes this screen, while RESULT_OK leaves it open for another submit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            switch (requestCode) {
                case 1501:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_institute_url);
            // Used only in Submit_click to raise the keyboard on an empty name.
            this.imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            et_instituteName = findViewById(R.id.et_instituteName);
            btn_instituteSubmit = findViewById(R.id.btn_instituteSubmit);

            /*ROBOTO FONTS*/
            Utils.setRobotoMediumFont(context, et_instituteName);
            Utils.setRobotoMediumFont(context, btn_instituteSubmit);

            // Each tap starts a new lookup, and nothing blocks a second tap while one is pending
            // apart from the progress dialog.
            btn_instituteSubmit.setOnClickListener(v -> Submit_click());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pairs with the register call in onResume, so the screen is subscribed only while it is in
     * the foreground. EventBus rejects registering the same subscriber twice, so the two calls
     * must stay balanced.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregister
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers any posted Boolean here. A value of true is ignored, and false opens the
     * no-internet screen under request code 1501.
     */
    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    public void Submit_click() {
        // Trimmed, so input made only of spaces counts as empty.
        String str_clientName = et_instituteName.getText().toString().trim();
        if (str_clientName.length() == 0) {
            Toast.makeText(InstituteUrlActivity.this, "Enter Your Institute Name", Toast.LENGTH_SHORT).show();
            et_instituteName.requestFocus();
            // The flag 1 is InputMethodManager.SHOW_IMPLICIT.
            this.imm.showSoftInput(et_instituteName, 1);
        } else {
            // Kept in a field because saveInstitute, run later in the async callback, saves it
            // under "requestUrl".
            requestUrl = str_clientName;
            // Only fills BaseURL when none is saved, so an address stored earlier is kept.
            if (TextUtils.isEmpty(AppPreferenceManager.getInstance(context).getString("BaseURL", ""))) {
                AppPreferenceManager.getInstance(context).saveString("BaseURL", BuildConfig.BaseUrl);
            }
            // The name goes straight into the JSON text. For example, the input xyz gives the
            // payload {"ClientName":"xyz"}.
            String requestDataString = Utils.getRequestDataString(context, "Authentication", "getPublicKeyByClient", "{\"ClientName\":\"" + requestUrl + "\"}");
            getPublicKeyByClient(requestDataString);
        }
    }

    private void getPublicKeyByClient(String requestDataString) {
        try {
            // Checked before the progress dialog is shown, so going offline never leaves a spinner
            // up.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            // Dismissed in both onFailure and onResponse.
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeaderForInstituteURL(context).getinstituteurl(requestDataString).enqueue(new Callback<InstituteUrlResponse>() {
                @Override
                public void onFailure(Call<InstituteUrlResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections open the no-internet
                    // screen. Any other failure just removes the spinner and shows nothing.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @Override
                public void onResponse(Call<InstituteUrlResponse> call, Response<InstituteUrlResponse> response) {
                    // Dismissed before any branch runs, so the alert, the toast and the navigation
                    // all appear without the spinner.
                    dismissProgressDialog();
                    try {
                        InstituteUrlResponse instituteUrlResponse = response.body();
                        if (instituteUrlResponse != null) {
                            // Either a public key or a client id is enough to treat the institute
                            // as found. Only then is status "0" read as not active.
                            if (instituteUrlResponse.getPUBLIC_KEY() != null || instituteUrlResponse.getClientId() != null) {
                                if (instituteUrlResponse.getStatus().equalsIgnoreCase("0")) {
                                    showclientnotexistalert("Link not active. Contact Your Administrator.");
                                } else {
                                    // Saved before LoginActivity is opened, so that screen reads
                                    // the new settings.
                                    saveInstitute(instituteUrlResponse);
                                    //open sign in screen
                                    gotoActivity(LoginActivity.class);
                                }
                            } else {
                                showclientnotexistalert("Client not exist");
                            }
                        } else {
                            //server error
                            Utils.show_Toast(context, getString(R.string.serverError), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // the institute's settings, under the keys the other screens read; BaseURL stays the address
    // this lookup went to
    private void saveInstitute(InstituteUrlResponse placeMasterResponse) {
        // Every value is saved as it comes, nulls included, except the theme and configuration
        // blocks, which are skipped when absent.
        AppPreferenceManager preferences = AppPreferenceManager.getInstance(context);
        preferences.saveString("requestUrl", requestUrl);
        preferences.saveString("PUBLIC_KEY", placeMasterResponse.getPUBLIC_KEY());
        preferences.saveString("clientId", placeMasterResponse.getClientId());
        preferences.saveString("studentReg", placeMasterResponse.getStudentReg());
        preferences.saveString("fbAppId", placeMasterResponse.getFbAppId());
        preferences.saveString("fbSecrateKey", placeMasterResponse.getFbSecrateKey());
        preferences.saveString("email_field_name", placeMasterResponse.getEmail_field_name());
        preferences.saveString("password_field_name", placeMasterResponse.getPassword_field_name());
        preferences.saveString("enrollment_number_field_name", placeMasterResponse.getEnrollment_number_field_name());
        preferences.saveString("bucketURL", placeMasterResponse.getBucketURL());
        preferences.saveString("chatApiLink", placeMasterResponse.getChatApiLink());
        preferences.saveString("singleLogin", placeMasterResponse.getSingleLogin());
        preferences.saveString("isProductCourseEnable", placeMasterResponse.getIsProductCourseEnable());
        preferences.saveString("isMultipleCourse", placeMasterResponse.getIsMultipleCourse());

        // Both colours are trimmed before saving, so stray spaces do not reach the other screens
        // that read them.
        InstituteUrlResponse.ThemeObject theme = placeMasterResponse.getTheme();
        if (theme != null) {
            preferences.saveString("theme_backgroundColor", theme.getBackgroundColor().trim());
            preferences.saveString("theme_textColor", theme.getTextColor().trim());
        }
        // These four objects are saved through their own typed methods rather than as strings.
        preferences.saveWaterMarkObject("watermark_key", placeMasterResponse.getWaterMrk());
        preferences.saveStudentModuleObject("studentModule", placeMasterResponse.getStudentModule());
        preferences.saveDynStuPanelObject("DynStuPanelData", placeMasterResponse.getDynStuPanel());
        preferences.saveIceServerObject("iceServerList", placeMasterResponse.getIceServerData());

        // When configuration is missing, the signalling URL and S3 settings from any earlier
        // institute stay as they were.
        InstituteUrlResponse.ConfigurationData configuration = placeMasterResponse.getConfiguration();
        if (configuration != null) {
            preferences.saveString("nodeSignallingUrl", configuration.getSignallingServer());
            preferences.saveS3ConfigurationObject("s3Configuration", configuration.getS3());
        }
    }

    /**
     * Not cancelable, so OK is the only way out, and onClientNotExistOk always runs.
     */
    public void showclientnotexistalert(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message);
        alert.setCancelable(false);
        // Both the not-exist and the not-active messages end in the same clearing step.
        alert.setPositiveButton("OK", (dialog, which) -> onClientNotExistOk(this, dialog, which));
        alert.show();
    }

    // Entry point used by the shared listener class SharedDialogClickListener
    public static void onClientNotExistOk(InstituteUrlActivity activity, DialogInterface dialog, int which) {
        // OK of the "client not exist" / "link not active" alert: the institute is forgotten and
        // the person may enter another name.
        dialog.dismiss();
        // Removes the institute identity and the access token. BaseURL and the other saved
        // institute settings stay until a later successful lookup overwrites them.
        AppPreferenceManager.getInstance(activity.context).clear("requestUrl");
        AppPreferenceManager.getInstance(activity.context).clear("PUBLIC_KEY");
        AppPreferenceManager.getInstance(activity.context).clear("clientId");
        AppPreferenceManager.getInstance(activity.context).clear("ACCESS_TOKEN");
    }
}
