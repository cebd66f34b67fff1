/*
 * Handles the install-referrer broadcast by turning its referrer query into an institute client
 * name and a student id, then running two requests in a chain. The client name goes to
 * getPublicKeyByClient; for an active client, its keys, form field names, theme, watermark and
 * module settings are saved in AppPreferenceManager, and checkStudentLoginMobl is called with the
 * student id. A successful login stores the student profile and access token, sets CAT_ID and
 * starts MyTest. The context and requestUrl fields are set in onReceive and read later from the
 * Retrofit callbacks, and one Dialog field is shared by both requests.
 */
package com.ixnorex.thinkexam.helper;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.activities.MyTest;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.StudentLoginStudyResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstallReferrerReceiver extends BroadcastReceiver {
    /**
     * Set from the referrer before the first request; it is both the ClientName sent to the server
     * and the host saved in BaseURL.
     */
    String requestUrl="";
    /**
     * Single progress dialog shared by both requests; showProgressDialog dismisses any current one
     * before replacing it.
     */
    Dialog dialog;
    /**
     * Kept from onReceive so the asynchronous Retrofit callbacks can still reach preferences,
     * toasts and dialogs.
     */
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        try {
            // Only the install-referrer action is handled; any other intent, or one without extras
            // or a non-empty referrer, does nothing.
            if (intent.getAction() != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

                Bundle extras = intent.getExtras();
                if(extras != null)
                {
                    String referralString = extras.getString("referrer");
                    if(referralString != null && !TextUtils.isEmpty(referralString))
                    {
                        Log.e("Referral Request ","===>" + referralString);
                        // Utils.getHashMapFromQuery turns the referrer into key-value pairs read
                        // by name below; a key that is absent reads as null from the HashMap.
                        HashMap<String, String> referrerMap = Utils.getHashMapFromQuery(referralString);
                        Log.e("Referral utm_source ","===>" + referrerMap.get("utm_source"));

                        Toast.makeText(context,"Receiver Referral ===>" + referrerMap.get("utm_source"),Toast.LENGTH_SHORT).show();
                        // utm_source carries the client name, utm_medium the student id
                        String  clientName=referrerMap.get("utm_source") ;
                        // No request is sent without a client name, but a missing utm_medium still
                        // proceeds with loginId null, which the later string concatenation turns
                        // into the text null.
                        if (clientName != null && !TextUtils.isEmpty(clientName)) {
                            String  loginId=referrerMap.get("utm_medium") ;
                            requestUrl=clientName;
                            // The client name is embedded as the ClientName field of a JSON body
                            // and passed to Utils.getRequestDataString together with the
                            // Authentication service and getPublicKeyByClient method names.
                            String requestDataString = Utils.getRequestDataString(context,"Authentication", "getPublicKeyByClient", "{\"ClientName\":\"" + requestUrl + "\"}");
                            getPublicKeyByClientForStudy(requestDataString,loginId);
                        }
                    }

                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }



    /**
     * First request of the chain: it resolves the client, stores its settings, and on success
     * hands off to checkStudentLoginMobl with the student id; without a network it only shows a
     * toast and nothing is saved.
     */
    private void getPublicKeyByClientForStudy(String requestDataString, String loginId) {

        if (!Utils.networkAvailable(context)) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // On the success path this dialog is not dismissed here; checkStudentLoginMobl's
                // showProgressDialog replaces it.
                showProgressDialog();
                Call<InstituteUrlResponse> responseCall = ThinkSaasServices
                        .getInstance()
                        .getServiceInstanceWithOutHeaderForInstituteURL(context)
                        .getinstituteurl(requestDataString);

                responseCall.enqueue(new Callback<InstituteUrlResponse>() {

                    @Override
                    public void onResponse(Call<InstituteUrlResponse> call, Response<InstituteUrlResponse> response) {
                        try {
                            InstituteUrlResponse placeMasterResponse = response.body();
                            if (placeMasterResponse != null) {

                                // Either a public key or a client id is enough to treat the client
                                // as found; a status of "0" then means the client exists but its
                                // link is inactive.
                                if (placeMasterResponse.getPUBLIC_KEY() != null || placeMasterResponse.getClientId() != null) {
                                    if (placeMasterResponse.getStatus().equalsIgnoreCase("0")) {
                                        showclientnotexistalert("Link not active. Contact Your Administrator.");

                                    } else {
                                        // requestUrl becomes the host of BaseURL with the HTTPS
                                        // scheme prepended, and is also saved on its own.
                                        AppPreferenceManager.getInstance(context).saveString("BaseURL", "https://" + requestUrl);
                                        AppPreferenceManager.getInstance(context).saveString("requestUrl", requestUrl);
                                        AppPreferenceManager.getInstance(context).saveString("PUBLIC_KEY", placeMasterResponse.getPUBLIC_KEY());
                                        AppPreferenceManager.getInstance(context).saveString("clientId", placeMasterResponse.getClientId());
                                        AppPreferenceManager.getInstance(context).saveString("studentReg", placeMasterResponse.getStudentReg());
                                        AppPreferenceManager.getInstance(context).saveString("fbAppId", placeMasterResponse.getFbAppId());
                                        AppPreferenceManager.getInstance(context).saveString("fbSecrateKey", placeMasterResponse.getFbSecrateKey());
                                        AppPreferenceManager.getInstance(context).saveString("email_field_name", placeMasterResponse.getEmail_field_name());
                                        AppPreferenceManager.getInstance(context).saveString("password_field_name", placeMasterResponse.getPassword_field_name());
                                        AppPreferenceManager.getInstance(context).saveString("enrollment_number_field_name", placeMasterResponse.getEnrollment_number_field_name());

                                        // Theme colours are trimmed before saving; a null theme or
                                        // colour throws, is caught below and stops the chain
                                        // before the login request, leaving the keys saved above
                                        // in place.
                                        InstituteUrlResponse.ThemeObject theme = placeMasterResponse.getTheme();
                                        AppPreferenceManager.getInstance(context).saveString("theme_backgroundColor", theme.getBackgroundColor().trim());
                                        AppPreferenceManager.getInstance(context).saveString("theme_textColor", theme.getTextColor().trim());

                                        InstituteUrlResponse.waterMrkObject waterMarkKey = placeMasterResponse.getWaterMrk();
                                        AppPreferenceManager.getInstance(context).saveWaterMarkObject("watermark_key", waterMarkKey);

                                        InstituteUrlResponse.StudentModule studentModule = placeMasterResponse.getStudentModule();
                                        AppPreferenceManager.getInstance(context).saveStudentModuleObject("studentModule", studentModule);

                                        // The student id is placed into a JSON body by string
                                        // concatenation, e.g. loginId 42 gives {"studentId":"42"}.
                                        String regJsonData= "{" +
                                                "\"studentId\":\"" + loginId + "\"" + "}";
                                        String requestData = Utils.getRequestDataString(context,"TEMbl", "checkStudentLoginMobl", regJsonData);

                                        checkStudentLoginMobl(requestData);
                                    }
                                } else {
                                    showclientnotexistalert("Client not exist");
                                }
                            }
                        } catch (Exception e) {
                            // A parse or save failure dismisses the dialog, which would otherwise
                            // stay up because the login request never starts.
                            dismissProgressDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<InstituteUrlResponse> call, Throwable t) {
                        // On a network failure the dialog is dismissed and nothing is saved or
                        // shown to the user.
                        dismissProgressDialog();
                        t.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Second request of the chain: it logs the student in by id and, on a Success result, stores
     * the profile and starts MyTest.
     */
    private void checkStudentLoginMobl(String encrptedString) {
        if (!Utils.networkAvailable(context))
        {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        else
        {
            try {
                showProgressDialog();

                Call<StudentLoginStudyResponse> responseCall = ThinkSaasServices
                        .getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .checkStudentLoginMobl(encrptedString);

                responseCall.enqueue(new Callback<StudentLoginStudyResponse>() {

                    @Override
                    public void onResponse(Call<StudentLoginStudyResponse> call, Response<StudentLoginStudyResponse> response) {
                        // Dismissed before any branch, so every outcome below, including an
                        // exception, leaves no progress dialog shown.
                        dismissProgressDialog();
                        try {
                            StudentLoginStudyResponse studentLoginStudyResponse = response.body();

                            if (studentLoginStudyResponse != null) {
                                if (studentLoginStudyResponse.getStudentArr() != null) {
                                    // The result must be Success, ignoring case; any other result,
                                    // a missing student array or an empty body shows the same
                                    // error toast.
                                    if (studentLoginStudyResponse.getStudentArr().getResult().equalsIgnoreCase("Success")) {
                                        // Email and name are trimmed and must be non-null, while
                                        // course, batch and profile picture fall back to "-NA-" or
                                        // an empty string when null.
                                        AppPreferenceManager.getInstance(context).saveString("userEmail", studentLoginStudyResponse.getStudentArr().getData().getEmail().trim());
                                        AppPreferenceManager.getInstance(context).saveString("userName", studentLoginStudyResponse.getStudentArr().getData().getName().trim());
                                        AppPreferenceManager.getInstance(context).saveString("userMobileNumber", "");
                                        if (studentLoginStudyResponse.getStudentArr().getData().getCourse() == null) {
                                            AppPreferenceManager.getInstance(context).saveString("userCourseName", "-NA-");
                                        } else {
                                            AppPreferenceManager.getInstance(context).saveString("userCourseName", studentLoginStudyResponse.getStudentArr().getData().getCourse());
                                        }
                                        AppPreferenceManager.getInstance(context).saveString("userCourseId", "");
                                        if (studentLoginStudyResponse.getStudentArr().getData().getBatch() == null) {
                                            AppPreferenceManager.getInstance(context).saveString("userbatch", "");
                                        } else {
                                            AppPreferenceManager.getInstance(context).saveString("userbatch", studentLoginStudyResponse.getStudentArr().getData().getBatch().trim());
                                        }
                                        if(studentLoginStudyResponse.getStudentArr().getData().getProfilePic() == null)
                                        {
                                            AppPreferenceManager.getInstance(context).saveString("userprofilePic", "");
                                        }
                                        else
                                        {
                                            AppPreferenceManager.getInstance(context).saveString("userprofilePic", studentLoginStudyResponse.getStudentArr().getData().getProfilePic().trim());
                                        }
                                        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", studentLoginStudyResponse.getACCESS_TOKEN());
                                        // Setting CAT_ID to "9108" makes CompletedTest list every
                                        // completed test instead of one category.
                                        AppPreferenceManager.getInstance(context).saveString("CAT_ID", "9108");
                                        Intent intent = new Intent(context, MyTest.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // a receiver's context is no activity
                                        context.startActivity(intent);
                                        // finish runs only when the context is an activity; with a
                                        // receiver's context, MyTest is just started in a new
                                        // task.
                                        if (context instanceof AppCompatActivity) ((AppCompatActivity)context).finish();
                                    }
                                    else {
                                        JToast.makeText(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_LONG).show();
                                        if (context instanceof AppCompatActivity) ((AppCompatActivity)context).finish();
                                    }
                                }
                                else {
                                    JToast.makeText(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_LONG).show();
                                    if (context instanceof AppCompatActivity) ((AppCompatActivity)context).finish();
                                }
                            }
                            else {
                                JToast.makeText(context, "Sorry! Not able to connect to the server. Please try again.", Toast.LENGTH_LONG).show();
                                if (context instanceof AppCompatActivity) ((AppCompatActivity)context).finish();
                            }

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentLoginStudyResponse> call, Throwable t) {
                        // A failed call only logs and hides the dialog; no toast is shown, and the
                        // client settings saved by the first request remain.
                        t.printStackTrace();
                        dismissProgressDialog();
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Reports a client-lookup failure and clears requestUrl, PUBLIC_KEY, clientId and
     * ACCESS_TOKEN; other saved keys such as BaseURL are left unchanged.
     */
    public void showclientnotexistalert(String message) {
        if (!(context instanceof AppCompatActivity)) {
            // A receiver's context can show no dialog: the message is a toast, and the institute is forgotten at once.
            JToast.makeText(context, message, Toast.LENGTH_LONG).show();
            for (String key : new String[]{"requestUrl", "PUBLIC_KEY", "clientId", "ACCESS_TOKEN"}) {
                AppPreferenceManager.getInstance(context).clear(key);
            }
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message);
        // The dialog cannot be cancelled, so the keys are cleared and the activity finished only
        // through the OK button.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", (dialog, which) -> {

            dialog.dismiss();
            AppPreferenceManager.getInstance(context).clear("requestUrl");
            AppPreferenceManager.getInstance(context).clear("PUBLIC_KEY");
            AppPreferenceManager.getInstance(context).clear("clientId");
            AppPreferenceManager.getInstance(context).clear("ACCESS_TOKEN");
            ((AppCompatActivity)context).finish();
        });
        alert.show();
    }

    public void showProgressDialog() {
        try {
            // Any dialog already showing is dismissed first, so the field always refers to the
            // only progress dialog on screen.
            dismissProgressDialog();
            dialog = new Dialog(context, R.style.TransparentDialog);
            // Inflated with a null parent because the Dialog supplies its own window.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_custom_progress_dialog, null);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; an exception from dismiss
     * is only logged.
     */
    public void dismissProgressDialog() {
        try {
            if (dialog != null)
                if (dialog.isShowing())
                    dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
