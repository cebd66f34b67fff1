/*
 * Runs a password reset in three server steps: it checks that an email is registered, asks the
 * server to send a reset OTP, and then submits the OTP with a new password. The chain starts when
 * the user confirms the email in a dialog. That calls getVerifyMobile_Email, which chains into
 * getForgotPwd, and a success there reveals the OTP and password inputs. Submit calls
 * verifyStudentForgotMobileOTP, which on success flips the view and schedules a jump to login. The
 * email and mobile fields carry state between these steps, and every request is built through
 * Utils.getRequestDataString and sent without headers.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.helper.Validation;
import com.ixnorex.thinkexam.pojos.ForgotPasswordResponse;
import com.ixnorex.thinkexam.pojos.ForgotPasswordVerifyResponseData;
import com.ixnorex.thinkexam.pojos.ResentPasswordResponseData;
import com.ixnorex.thinkexam.pojos.VerifyMobile_EmailResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All request callbacks run on the activity, so dialogs, toasts and view changes happen against
 * this screen's context; every offline or connection failure opens NoInternetActivity with request
 * code 1501, which onActivityResult checks.
 */
public class ForgetPassword_WithOtp extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txtInput_EmailAddress)
    public TextInputLayout txtInput_EmailAddress;
    @BindView(R.id.txt_generateOTP)
    public TextView txt_generateOTP;
    @BindView(R.id.txtInput_newPassword)
    public TextInputLayout txtInput_newPassword;
    @BindView(R.id.txtInput_confirmPassword)
    public TextInputLayout txtInput_confirmPassword;
    @BindView(R.id.txt_resend)
    public TextView txt_resend;
    @BindView(R.id.submit)
    public TextView txt_submit;
    @BindView(R.id.otp_view)
    public OtpView otp_view;

    /**
     * Stays empty until a verification response with status "Duplicate" sets it; the resend
     * request sends whatever value it holds at that moment.
     */
    public String str_mobileNo = "";
    /**
     * Set, lower-cased and trimmed, on each generate click, then read by the verification,
     * send-mail, resend and submit request bodies.
     */
    public String str_email = "";

    /**
     * Kept so onDestroy can cancel the redirect to login that a successful verification schedules.
     */
    private Timer resetTimer;

    /*
     * success : icon and message
     * */
    @BindView(R.id.success_icon)
    public ImageView success_icon;
    @BindView(R.id.password_reset_success_message)
    public TextView success_msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the screen stays open with whatever part
        // of the setup completed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forget_password_withotp);
            // Must follow setContentView so the views exist; the @BindView fields are still null
            // before this call, and the listeners registered below dereference them.
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Forgot Password");

            // Only the stored value "0" selects a white title; any other value, including the
            // empty default, selects black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // The three watchers share one job: as soon as the user edits a field, they remove the
            // error message placed under it by validation or by a server response.
            txtInput_EmailAddress.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    txtInput_EmailAddress.setErrorEnabled(false);
                    txtInput_EmailAddress.setError("");
                }
            });

            txtInput_newPassword.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    txtInput_newPassword.setError("");
                    txtInput_newPassword.setErrorEnabled(false);
                }
            });

            txtInput_confirmPassword.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    txtInput_confirmPassword.setErrorEnabled(false);
                    txtInput_confirmPassword.setError("");
                }
            });

            /*
             * animation for success_icon and success_msg
             * */
            Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            // The fade-ins are started once, at creation, not when verification later succeeds.
            success_icon.startAnimation(animFadeIn);

            Animation animFadeIn1 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            success_msg.startAnimation(animFadeIn1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from getVerifyMobile_Email after a "Duplicate" status. Only result "success"
     * with status "1" moves the screen to the OTP stage. Status "0" shows an invalid-email toast.
     * A "success" result with any other status produces no visible change.
     */
    private void getForgotPwd(final String apiUrl) {
        try {
            // The connectivity check comes before the progress dialog, so an offline tap never
            // leaves a dialog open.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }

            // Both callbacks dismiss this dialog as their first step, whatever the outcome.
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).sendForgotMail(apiUrl).enqueue(new Callback<ForgotPasswordResponse>() {

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    // Only timeouts, unknown hosts and refused connections open the no-internet
                    // screen; any other failure just closes the progress dialog.
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException)
                        gotoActivity(NoInternetActivity.class, 1501);
                }

                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    dismissProgressDialog();
                    try {
                        ForgotPasswordResponse res = response.body();
                        // Retrofit's body() is null for non-2xx responses, so server errors land
                        // in the generic connect-failure alert below.
                        if (res != null) {
                            // The trim makes the comparison case- and padding-insensitive, so a
                            // result of " Success " still matches "success".
                            if (res.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.showAlertDialog(context, "Email match with any registered record failed");
                            } else if (res.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.showAlertDialog(context, "Error Occured");
                            } else if (res.getResult().trim().equalsIgnoreCase("success")) {
                                //successful
                                if (res.getStatus().trim().equals("0")) {
                                    Utils.show_Toast(context, "Invalid Email ID", 0);
                                } else if (res.getStatus().trim().equals("1")) {
                                    Utils.show_Toast(context, res.getSuccess().getMsg(), 0);
                                    // This only runs on result "success" with status "1". It locks
                                    // the email field and reveals the OTP and password inputs, the
                                    // resend action and submit. It also hides the generate action
                                    // until Edit in the resend dialog shows it again.
                                    txtInput_EmailAddress.setEnabled(false);
                                    otp_view.setVisibility(View.VISIBLE);
                                    txtInput_newPassword.setVisibility(View.VISIBLE);
                                    txtInput_confirmPassword.setVisibility(View.VISIBLE);
                                    txt_resend.setVisibility(View.VISIBLE);
                                    txt_submit.setVisibility(View.VISIBLE);
                                    txt_generateOTP.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the first network step after the user confirms the email. A "Duplicate" status means
     * the email matches a registered record: the mobile from the response is stored, and
     * sendForgotMail is requested with mode "mobileNo" and the same email.
     */
    private void getVerifyMobile_Email(final String apiUrl) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }

            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).sendVerifyMobileEmail(apiUrl).enqueue(new Callback<VerifyMobile_EmailResponse>() {
                @Override
                public void onFailure(Call<VerifyMobile_EmailResponse> call, Throwable e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException)
                        gotoActivity(NoInternetActivity.class, 1501);
                }

                @Override
                public void onResponse(Call<VerifyMobile_EmailResponse> call, Response<VerifyMobile_EmailResponse> response) {
                    dismissProgressDialog();
                    try {
                        VerifyMobile_EmailResponse res = response.body();
                        if (res != null) {
                            if (res.getResult().equalsIgnoreCase("success")) {
                                if (res.getData().getStatus().equalsIgnoreCase("Duplicate")) {
                                    str_mobileNo = res.getData().getMobile();
                                    // The body is JSON text built by string concatenation around
                                    // str_email.
                                    String requestJsonData = "{" +
                                            "\"emailOrRoll\":\"" + str_email + "\"," +
                                            "\"mode\":\"" + "mobileNo" + "\"" +
                                            "}";
                                    // Every request in this screen follows this pattern: the
                                    // method name and its JSON body are turned into the URL handed
                                    // to the matching service call.
                                    String url = Utils.getRequestDataString(context, "TEMbl",
                                            "sendForgotMail", requestJsonData);
                                    getForgotPwd(url);
                                } else if (res.getData().getStatus().equalsIgnoreCase("Not Duplicate")) {
                                    // The inline error stays until the email watcher clears it on
                                    // the next edit.
                                    txtInput_EmailAddress.setError("Email Id does not exist.");
                                    txtInput_EmailAddress.setErrorEnabled(true);
                                } else {
                                    // Covers a "success" result whose status is neither
                                    // "Duplicate" nor "Not Duplicate".
                                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // on textViews clicks occur
    @OnClick({R.id.txt_resend, R.id.txt_generateOTP, R.id.submit})
    public void activityClicks(View view) {

        // The three ids listed in @OnClick map one-to-one onto the handlers below.
        switch (view.getId()) {
            case R.id.txt_generateOTP:
                onGenerateOtpClick();
                break;

            case R.id.txt_resend:
                onResendPasswordClick();
                break;

            case R.id.submit:
                onSubmitClick();
                break;
        }
    }

    /**
     * Shows a two-button dialog. Confirm requests a new OTP using the stored email and mobile.
     * Edit returns the user to the email entry stage.
     */
    private void onResendPasswordClick() {
        try {
            // Besides closing the dialog, this re-enables the email field, which was locked when
            // the OTP stage appeared, and shows the generate action again.
            DialogInterface.OnClickListener editBtnListener = (di, i) -> {
                //edit
                di.dismiss();
                di.cancel();
                txtInput_EmailAddress.setEnabled(true);
                txt_generateOTP.setVisibility(View.VISIBLE);
            };

            // The request sends str_mobileNo as set by the earlier "Duplicate" verification
            // response.
            DialogInterface.OnClickListener resendBtnListener = (di, i) -> {
                //resend OTP
                String requestJsonData = "{" +
                        "\"email\":\"" + str_email + "\", " +
                        "\"mobile\":\"" + str_mobileNo + "\"" +
                        "}";
                String url = Utils.getRequestDataString(context, "TEMbl", "sendStudentForgotMobileOTP", requestJsonData);
                sendStudentForgotMobileOTP(url);
            };

            // The message is HTML so that the email shows in bold; Html.fromHtml treats the \n as
            // ordinary whitespace rather than a line break.
            String msg = "An OTP has been sent to your given email address <b>" +
                    str_email + "</b> \n" +
                    "please confirm email address.";

            Spanned htmlAsSpanned = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
            Utils.showAlertDialog(context, htmlAsSpanned, editBtnListener,
                    resendBtnListener, getString(R.string.edit), getString(R.string.confirm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so each tap shows one
     * message. For example, OTP "123" gives the otpValidError toast. A six-digit OTP with new
     * password "abc" and confirm "abd" passes the first four checks and puts the mismatch error on
     * the confirm field.
     */
    private void onSubmitClick() {
        try {
            if (TextUtils.isEmpty(otp_view.getOTP().trim())) {
                Utils.show_Toast(context, getString(R.string.enterOtp), 0);
            } else if (otp_view.getOTP().trim().length() < 6) {
                Utils.show_Toast(context, getString(R.string.otpValidError), 0);
            } else if (TextUtils.isEmpty(txtInput_newPassword.getEditText().getText().toString().trim())) {
                txtInput_newPassword.setErrorEnabled(true);
                txtInput_newPassword.setError(getString(R.string.newPasswordError));
            } else if (TextUtils.isEmpty(txtInput_confirmPassword.getEditText().getText().toString().trim())) {
                txtInput_confirmPassword.setErrorEnabled(true);
                txtInput_confirmPassword.setError(getString(R.string.confirmPasswordError));
            } else if (!txtInput_newPassword.getEditText().getText().toString().equals(txtInput_confirmPassword.getEditText().getText().toString())) {
                txtInput_confirmPassword.setErrorEnabled(true);
                txtInput_confirmPassword.setError(getString(R.string.newPasswordConfirmMatchError));
            } else {
                // the password is quoted so that characters like " or \ keep the JSON valid
                String requestdata = "{" +
                        "\"mobile\":\"" + str_email + "\", " +
                        "\"otp\":\"" + otp_view.getOTP() + "\"," +
                        "\"password\":" + JSONObject.quote(txtInput_newPassword.getEditText().getText().toString()) +
                        "}";
                String url = Utils.getRequestDataString(context, "TEMbl", "verifyStudentForgotMobileOTP", requestdata);
                verifyStudentForgotMobileOTP(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Generate Otp Alert Dialog
     * */
    private void onGenerateOtpClick() {
        try {
            str_email = txtInput_EmailAddress.getEditText().getText().toString().toLowerCase().trim();
            // An empty field and a malformed address get different inline errors; both are removed
            // by the email watcher on the next edit.
            if (TextUtils.isEmpty(str_email)) {
                txtInput_EmailAddress.setError("Enter registered email ID");
                txtInput_EmailAddress.setErrorEnabled(true);
            } else if (!Validation.email_Validation(str_email)) {
                txtInput_EmailAddress.setError("Enter valid Email ID");
                txtInput_EmailAddress.setErrorEnabled(true);
            } else {
                // Edit only closes the dialog, since at this stage the email field is still
                // enabled for correction.
                DialogInterface.OnClickListener editBtnListener = (di, i) -> {
                    //edit
                    di.dismiss();
                    di.cancel();
                };

                // Confirm starts the chain: this verification request leads on to the send-mail
                // request.
                DialogInterface.OnClickListener verifyBtnListener = (di, i) -> {
                    //verify Email
                    String requestJsonData = "{" +
                            "\"email\":\"" + str_email + "\"" +
                            "}";
                    String url = Utils.getRequestDataString(context, "TEMbl", "checkEmailVerification", requestJsonData);
                    getVerifyMobile_Email(url);
                };

                String msg = "An OTP has been sent to your given email address <b>" +
                        str_email + "</b> \n" +
                        "please confirm email address.";

                Spanned htmlAsSpanned = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
                Utils.showAlertDialog(context, htmlAsSpanned, editBtnListener,
                        verifyBtnListener, getString(R.string.edit), getString(R.string.confirm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a "success" result shows the server's message; any other non-null result leaves the
     * screen unchanged without feedback.
     */
    private void sendStudentForgotMobileOTP(String url) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        showProgressDialog();
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).sendStudentForgotMobileOTP(url).enqueue(new Callback<ResentPasswordResponseData>() {
            @Override
            public void onFailure(Call<ResentPasswordResponseData> call, Throwable e) {
                e.printStackTrace();
                dismissProgressDialog();
                if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException)
                    gotoActivity(NoInternetActivity.class, 1501);
            }

            @Override
            public void onResponse(Call<ResentPasswordResponseData> call, Response<ResentPasswordResponseData> response) {
                dismissProgressDialog();
                try {
                    ResentPasswordResponseData res = response.body();
                    if (res != null) {
                        if (res.getResult().equalsIgnoreCase("success")) {
                            Utils.show_Toast(context, res.getSuccess().getMsg(), 0);
                        }
                    } else {
                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Final step after local validation. Status "1" shows the next flipper child and leaves for
     * login after a delay. Status "0" shows the server's message. Any other status or result shows
     * the generic alert.
     */
    private void verifyStudentForgotMobileOTP(String url) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).verifyStudentForgotMobileOTP(url).enqueue(new Callback<ForgotPasswordVerifyResponseData>() {
                @Override
                public void onFailure(Call<ForgotPasswordVerifyResponseData> call, Throwable e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException)
                        gotoActivity(NoInternetActivity.class, 1501);
                }

                @Override
                public void onResponse(Call<ForgotPasswordVerifyResponseData> call, Response<ForgotPasswordVerifyResponseData> response) {
                    dismissProgressDialog();
                    try {
                        ForgotPasswordVerifyResponseData res = response.body();
                        if (res != null) {
                            if (res.getResult().equalsIgnoreCase("success")) {
                                if (res.getData().getStatus().equalsIgnoreCase("1")) {
                                    // showNext moves the flipper to its next child view, replacing
                                    // the form the user just submitted.
                                    ViewFlipper viewFlipper = findViewById(R.id.viewFlipper);
                                    viewFlipper.showNext();
                                    // The task runs on the Timer's own background thread. It
                                    // cancels the timer after navigating so that thread ends, and
                                    // the reference is stored so onDestroy can cancel the timer if
                                    // the screen closes first.
                                    Timer timer = new Timer();
                                    resetTimer = timer;
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            gotoActivityAndClearTop(LoginActivity.class);
                                            timer.cancel();
                                        }
                                    };
                                    // The delay is 2500 ms, so the user has about two and a half
                                    // seconds on the new view before login opens.
                                    timer.schedule(task, 2500);
                                } else if (res.getData().getStatus().equalsIgnoreCase("0")) {
                                    Utils.show_Toast(context, res.getData().getMsg(), 0);
                                } else {
                                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // The nested catch only guards the printing of the outer exception.
            try {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    //if Internet connection is lost
    @Subscribe
    public void onEvent(Boolean isNetworkAvailable) {
        // Delivered only while registered, that is, between onResume and onPause; a false value
        // sends the user to the no-internet screen.
        if (!isNetworkAvailable) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every gotoActivity call here uses request code 1501. If the no-internet screen returns
        // anything but RESULT_OK, this screen closes; on RESULT_OK the user resumes where they
        // left off.
        if (resultCode != RESULT_OK && requestCode == 1501) {
            finish();
        }
    }

    //Handle toolbar back button click here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back button; the item is still passed to
        // the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so network events reach this screen only
        // while it is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a pending redirect from opening the login screen after this
        // activity is gone.
        if (resetTimer != null) {
            resetTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
