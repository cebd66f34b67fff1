/*
 * Sign-in screen that checks the typed credentials, sends a login request and, on success, stores
 * the session in AppPreferenceManager before moving on to the next screen. Saved preferences
 * decide the field hints, the toolbar title colour, whether sign-up is offered and whether a
 * Student/Faculty tab bar appears. The selected tab sets str_userType, which Loginbtn_click reads
 * to build either a student request, carrying a Base64 password and the device id, or a faculty
 * request. A student login that answers no_record with status "2" while the singleLogin preference
 * is "1" opens a dialog whose sign-in button calls logOutFromOtherDevice with the same encoded
 * password. Lost connectivity, whether seen by a network check, a connection-type failure or a
 * false Boolean EventBus event, opens NoInternetActivity with request code 1501, and
 * onActivityResult closes this screen when a result for that code comes back without RESULT_OK.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.LoginFacultyResponse;
import com.ixnorex.thinkexam.pojos.LoginResponse;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the context, navigation (gotoActivity, gotoActivityAndClearTop) and progress-dialog helpers
 * it inherits. Every network reply lands in an anonymous Retrofit callback that reads and writes
 * this activity's fields.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_email)
    public AppCompatEditText et_email;
    @BindView(R.id.btn_login)
    public AppCompatButton btn_login;
    @BindView(R.id.et_password)
    public AppCompatEditText et_password;
    @BindView(R.id.email_TextInputLayout)
    public TextInputLayout email_TextInputLayout;
    @BindView(R.id.password_TextInputLayout)
    public TextInputLayout password_TextInputLayout;
    /**
     * Created anew by each openForceSignIn call. logOutFromOtherDevice dismisses it on success, so
     * that path expects the dialog to exist.
     */
    public Dialog dialogForceSignIn;
    @BindView(R.id.tv_sign_in_only)
    public TextView tv_sign_in_only;
    @BindView(R.id.tv_dont_have_account)
    public TextView tv_dont_have_account;
    @BindView(R.id.tv_forget_pwd)
    public TextView tv_forget_pwd;
    @BindView(R.id.ll_sign_up)
    public LinearLayout ll_sign_up;
    // to show and hide the keyboard
    public InputMethodManager imm;
    //user Type
    public String str_userType ="Student";
    /**
     * Shown only when isProductCourseEnable is "1". Position 0 sets str_userType to "Student" and
     * position 1 sets it to "Faculty"; otherwise str_userType keeps its initial "Student".
     */
    @BindView(R.id.tab_layout)
    public TabLayout tab_layout;
    @BindView(R.id.cardViewTab)
    public MaterialCardView cardViewTab;
    /**
     * Only request code 1501 is handled, and it is the code this class passes whenever it opens
     * NoInternetActivity. If that screen comes back with any result other than RESULT_OK, this
     * sign-in screen finishes too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            switch (requestCode) { // requestCode is like queries value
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
            // The whole setup runs inside one try block, so an exception part way through is
            // printed and leaves the screen only partly configured rather than crashing.
            setContentView(R.layout.activity_login);

            //show and hide the keyboard
            this.imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // bind views
            ButterKnife.bind(this);
            //check permissions
            checkPermissions();

            // sign up is shown only when student registration is enabled
            if (AppPreferenceManager.getInstance(context).getString("studentReg", "").equals("1")) {
                ll_sign_up.setVisibility(View.VISIBLE);
            } else {
                ll_sign_up.setVisibility(View.GONE);
            }

            /*ROBOTO FONTS*/
            Utils.setRobotoMediumFont(context, et_email);
            Utils.setRobotoMediumFont(context, et_password);
            Utils.setRobotoMediumFont(context, btn_login);
            Utils.setRobotoMediumFont(context, tv_sign_in_only);
            Utils.setRobotoMediumFont(context, tv_dont_have_account);
            Utils.setRobotoMediumFont(context, tv_forget_pwd);

            // set hint of email and enrollment number from the saved preferences
            String strEmail_field_name = AppPreferenceManager.getInstance(context).getString("email_field_name", "");
            String strEnrollmentNumberField_name = AppPreferenceManager.getInstance(context).getString("enrollment_number_field_name", "");
            // Builds a combined hint from two saved labels. For example "Email" and "Enrollment
            // No" give "Email / Enrollment No". The validation toasts in Loginbtn_click reuse this
            // hint text.
            strEmail_field_name = strEmail_field_name + " / " + strEnrollmentNumberField_name;
            email_TextInputLayout.setHint(strEmail_field_name);

            //password hint
            String strPassword_field_name = AppPreferenceManager.getInstance(context).getString(
                    "password_field_name","");
            // The password label also comes from preferences, so it changes with the saved
            // configuration and not with a string resource.
            password_TextInputLayout.setHint(strPassword_field_name);

            // setSupportActionBar must run first, or getSupportActionBar would not return the bar
            // for this toolbar that Utils styles with the "Sign In" title.
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();

            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Sign In");
            // Only a saved value of "0", after trimming, gives a white title. Any other value,
            // including the empty default when nothing is saved, gives black.
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                // toolbar title white text
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                // toolbar title black text
                toolbar.setTitleTextColor(Color.BLACK);
            }
            if (AppPreferenceManager.getInstance(context).getString("isProductCourseEnable", "").equals("1")) {
                cardViewTab.setVisibility(View.VISIBLE);
                // onTabSelected fires only when the selection changes, so the initial state set
                // above is what tab 0 shows until the user switches tabs.
                tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The password hint is restored on every switch. Both tabs use the same
                        // saved label.
                        String strPassword_field_name = AppPreferenceManager.getInstance(context).getString(
                                "password_field_name","");
                        password_TextInputLayout.setHint(strPassword_field_name);
                            // Tab 0 rebuilds the student hint the same way onCreate does and shows
                            // or hides sign-up by the studentReg preference again, undoing what
                            // tab 1 hid.
                            if(tab.getPosition()==0){
                                String strEmail_field_name = AppPreferenceManager.getInstance(context).getString("email_field_name", "");
                                String strEnrollmentNumberField_name = AppPreferenceManager.getInstance(context).getString("enrollment_number_field_name", "");
                                strEmail_field_name = strEmail_field_name + " / " + strEnrollmentNumberField_name;
                                email_TextInputLayout.setHint(strEmail_field_name);
                                str_userType="Student";
                                if (AppPreferenceManager.getInstance(context).getString("studentReg", "").equals("1")) {
                                    ll_sign_up.setVisibility(View.VISIBLE);
                                } else {
                                    ll_sign_up.setVisibility(View.GONE);
                                }
                                tv_forget_pwd.setVisibility(View.VISIBLE);
                            }else if(tab.getPosition()==1){
                                // Tab 1 uses the username string resource as the hint. It hides
                                // sign-up and forgot-password, which the student flow alone
                                // offers.
                                email_TextInputLayout.setHint(getString(R.string.username));
                                str_userType="Faculty";
                                ll_sign_up.setVisibility(View.GONE);
                                tv_forget_pwd.setVisibility(View.GONE);

                            }
                        }
                    // Unselecting and reselecting a tab change nothing; all state is set in
                    // onTabSelected.
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back key, and the superclass still gets the item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        // Unregistering here balances the register call in onResume. greenrobot EventBus rejects a
        // second registration of the same subscriber, so the pair keeps exactly one registration
        // while the screen is in the foreground.
        super.onPause();
        // Unregister
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Registered only while resumed, so connectivity events posted while the screen is paused
        // are not delivered here.
        super.onResume();
        // Register
        EventBus.getDefault().register(this);
    }

    /**
     * Receives any Boolean posted on the default EventBus. false opens the no-internet screen with
     * request code 1501; true is ignored.
     */
    @Subscribe
    public void onEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    /**
     * Only visible in the student tab, since tab 1 hides it.
     */
    @OnClick(R.id.tv_forget_pwd)
    public void Frgtpswd_click() {
        gotoActivity(ForgetPassword_WithOtp.class);
    }

    @OnClick(R.id.btn_login)
    public void Loginbtn_click() {
        // The email or enrollment value is lowercased and trimmed before any check. The password
        // is only trimmed, so its case is kept.
        String str_email = et_email.getText().toString().toLowerCase().trim();
        String str_password = et_password.getText().toString().trim();
        {
            // Checks run in order and stop at the first failure: empty identifier, malformed
            // email, empty password. Each failure shows a toast built from the field's current
            // hint, focuses the field and raises the keyboard.
            if (str_email.length() == 0) {
                Toast.makeText(LoginActivity.this, "Enter " + "Your " + email_TextInputLayout.getHint(), Toast.LENGTH_SHORT).show();
                et_email.requestFocus();
                // Flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                this.imm.showSoftInput(et_email, 1);
            } else if (str_email.contains("@") && Utils.isInvalidEmail(str_email)) {
                // Reached only when the identifier contains "@". A value such as "ab1234" skips
                // the email check and is treated as an enrollment number, while "a@b" goes through
                // Utils.isInvalidEmail.
                Toast.makeText(LoginActivity.this, email_TextInputLayout.getHint() + " " + "invalid", Toast.LENGTH_SHORT).show();
                et_email.requestFocus();
                this.imm.showSoftInput(et_email, 1);
            } else if (str_password.length() == 0) {
                Toast.makeText(LoginActivity.this, "Enter "+ "Your " + password_TextInputLayout.getHint(), Toast.LENGTH_SHORT).show();
                et_password.requestFocus();
                this.imm.showSoftInput(et_password, 1);
            } else {
                // Compared without regard to case. The only values the tab listener assigns are
                // "Student" and "Faculty".
                if(str_userType.equalsIgnoreCase("Student")){
                    byte[] byteArray = str_password.getBytes(StandardCharsets.UTF_8);
                    // Encodes the UTF-8 bytes of the password as Base64 with NO_WRAP, so no line
                    // break lands inside the JSON string. For example "abc" becomes "YWJj".
                    String str_encodedPassword = new String(Base64.encode(byteArray, Base64.NO_WRAP));
                    // JSON is assembled by string concatenation and carries the Android device id
                    // along with the email and encoded password.
                    String strInput = "{\"email\":\"" + str_email + "\",\"password\":\"" + str_encodedPassword + "\",\"deviceId\":\"" + Utils.getAndroidId(context) + "\"}";

                    // The encoded password is passed on as well, so that the force sign-in dialog
                    // can send it again without re-reading the password field.
                    getLoginData(Utils.getRequestDataString(context, "TEMbl", "checkLogin", strInput),str_encodedPassword);
                }
                else if(str_userType.equalsIgnoreCase("Faculty")){
                    // The faculty request sends the trimmed password as typed, with no Base64 step
                    // and no device id, under the checkMentorLogin method name.
                    String strInput = "{\"email\":\"" + str_email + "\",\"password\":\"" + str_password + "\"}";
                    getFacultyLoginData(Utils.getRequestDataString(context,"TEMbl","checkMentorLogin",strInput));
                }

            }
        }
    }

    /**
     * Same structure as getLoginData but for faculty. On success it stores a profileId and the
     * token and opens LiveClassListActivity instead of the dashboard.
     */
    private void getFacultyLoginData(String strInput) {
        try {
            // Returns before the progress dialog is shown, so an offline device never leaves a
            // spinner open.
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            // enqueue runs the request asynchronously. Retrofit on Android delivers both callbacks
            // on the main thread, which lets them touch views and start activities.
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getFacultyLogin(strInput).enqueue(new Callback<LoginFacultyResponse>() {
                @Override
                public void onFailure(Call<LoginFacultyResponse> call, Throwable t) {
                    t.printStackTrace();
                    // Every failure dismisses the progress dialog. Only a timeout, an unknown host
                    // or a refused connection also opens the no-internet screen; other failures
                    // are printed and the user stays on this screen.
                    dismissProgressDialog();
                    // Error
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @Override
                public void onResponse(Call<LoginFacultyResponse> call, Response<LoginFacultyResponse> response) {
                    //SignIn
                    dismissProgressDialog();
                    try {
                        // Retrofit gives a null body for a non-2xx reply or an empty body, and
                        // that case takes the server-error toast below.
                        LoginFacultyResponse loginResponse = response.body();

                        // The result string is trimmed and compared without case against
                        // "no_record", "error" and "success". Any other value does nothing beyond
                        // closing the progress dialog.
                        if (loginResponse != null) {
                            //no record found
                            if (loginResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                //show toast
                                Utils.show_Toast(context, loginResponse.getNo_record().getMsg().trim(), Toast.LENGTH_SHORT);
                            }
                            //failed
                            else if (loginResponse.getResult().trim().equalsIgnoreCase("error")) {
                                //show failed toast
                                Utils.show_Toast(context, loginResponse.getError().getMsg().trim(), Toast.LENGTH_SHORT);
                            }
                            //success
                            else if (loginResponse.getResult().trim().equalsIgnoreCase("success")) {
                                //save in shared preference
                                AppPreferenceManager.getInstance(context).saveBoolean("IS_LOGIN", true);
                                // Saves str_userType, which is "Faculty" here, so later screens
                                // can tell the two login kinds apart. All values are written
                                // before navigation, so the next screen can read them at once.
                                AppPreferenceManager.getInstance(context).saveString("LOGIN_TYPE",str_userType); // loginType save
                                AppPreferenceManager.getInstance(context).saveString("profileId", loginResponse.getProfileId()); // profileId save
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", loginResponse.getACCESS_TOKEN()); // the live class calls carry it

                                //open live class list screen
                                gotoActivityAndClearTop(LiveClassListActivity.class);
                            }
                        } else {
                            //server error
                            Utils.show_Toast(context, getString(R.string.serverError), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception ex) {
                        // A missing nested message or field throws here. The exception is printed
                        // and no toast or navigation follows.
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reachable only when ll_sign_up is visible, which needs studentReg to be "1" and the student
     * tab.
     */
    @OnClick(R.id.ll_sign_up)
    public void SignUp_click() {
        gotoActivity(RegistrationActivity.class);
    }

    /**
     * Student login. str_encodedPassword is not part of the request built here; it is kept only
     * for openForceSignIn.
     */
    private void getLoginData(String strInput, String str_encodedPassword) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getlogin(strInput).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    t.printStackTrace();
                    //Error
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    //SignIn
                    dismissProgressDialog();
                    try {
                        // A null body, as for any non-2xx reply, falls to the server-error toast.
                        LoginResponse loginResponse = response.body();

                        if (loginResponse != null) {
                            //no record found
                            if (loginResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                //show toast
                                Utils.show_Toast(context, loginResponse.getNo_record().getMsg().trim(), Toast.LENGTH_SHORT);
                                // The force sign-in dialog opens only when three things hold: the
                                // result is no_record, the status is "2", and the singleLogin
                                // preference is "1". The message toast is shown first in every
                                // no_record case.
                                if (loginResponse.getStatus() != null) {
                                    if (loginResponse.getStatus().equals("2")) {
                                        // The default "0" means that with no saved singleLogin
                                        // value the dialog never opens.
                                        if (AppPreferenceManager.getInstance(context).getString("singleLogin", "0").equals("1")) {
                                            openForceSignIn(str_encodedPassword);
                                        }
                                    }
                                }
                            }
                            //failed
                            else if (loginResponse.getResult().trim().equalsIgnoreCase("error")) {
                                //show failed toast
                                Utils.show_Toast(context, loginResponse.getError().getMsg().trim(), Toast.LENGTH_LONG);
                            }
                            //success
                            else if (loginResponse.getResult().trim().equalsIgnoreCase("success")) {
                                //save in shared preference
                                AppPreferenceManager.getInstance(context).saveBoolean("IS_LOGIN", true);
                                // Stores the session and profile. The token, email, name, student
                                // id and batch are trimmed, and enrollmentNo and course are stored
                                // as received. The same keys are written by logOutFromOtherDevice,
                                // so a change to one list must be mirrored in the other.
                                AppPreferenceManager.getInstance(context).saveString("LOGIN_TYPE",str_userType); // loginType save
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", loginResponse.getACCESS_TOKEN().trim());
                                AppPreferenceManager.getInstance(context).saveString("userEmail", loginResponse.getUserDetail().getEmail().trim()); // userEmail save
                                AppPreferenceManager.getInstance(context).saveString("userName", loginResponse.getUserDetail().getName().trim()); // userName save
                                AppPreferenceManager.getInstance(context).saveString("studentId", loginResponse.getUserDetail().getStudentId().trim()); // studentId save
                                // Mobile number and course id are always reset to empty strings,
                                // which replaces anything stored by an earlier session.
                                AppPreferenceManager.getInstance(context).saveString("userMobileNumber", ""); // userMobile save
                                AppPreferenceManager.getInstance(context).saveString("enrollmentNo", loginResponse.getUserDetail().getEnrollmentNo()); // enrollmentNo save

                                // A null course is stored as "-NA-", while a null batch or profile
                                // picture below is stored as an empty string.
                                if (loginResponse.getUserDetail().getCourse() == null) {
                                    AppPreferenceManager.getInstance(context).saveString("userCourseName", "-NA-"); // CourseName save
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("userCourseName", loginResponse.getUserDetail().getCourse()); // CourseName save
                                }
                                AppPreferenceManager.getInstance(context).saveString("userCourseId", ""); // CourseId save
                                if (loginResponse.getUserDetail().getBatch() == null) {
                                    AppPreferenceManager.getInstance(context).saveString("userbatch", ""); // batch save
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("userbatch", loginResponse.getUserDetail().getBatch().trim()); // batch save
                                }

                                if (loginResponse.getUserDetail().getProfilePic() == null) {
                                    AppPreferenceManager.getInstance(context).saveString("userprofilePic", ""); // ProfilePic save
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("userprofilePic", loginResponse.getUserDetail().getProfilePic().trim()); // ProfilePic save
                                }
                                //open dashboard screen
                                gotoActivityAndClearTop(DashboardActivity.class);//DashBoardScreen open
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

    // log out the other device and sign in here
    private void logOutFromOtherDevice(String strInput) {
        // Sends a second request to the same getlogin service call used by getLoginData. Only the
        // method name inside the request data differs, and the reply is read as a LoginResponse.
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            // Failure and error replies leave the force sign-in dialog open, so the user can press
            // sign-in again or cancel.
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getlogin(strInput).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    t.printStackTrace();
                    //Error
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }

                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    //SignIn
                    dismissProgressDialog();
                    try {
                        LoginResponse loginResponse = response.body();

                        // no_record and error only show their message. The status check that
                        // getLoginData does is not repeated, so this path cannot reopen the
                        // dialog.
                        if (loginResponse != null) {
                            //no record found
                            if (loginResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                //show toast
                                Utils.show_Toast(context, loginResponse.getNo_record().getMsg().trim(), Toast.LENGTH_SHORT);
                            }
                            //failed
                            else if (loginResponse.getResult().trim().equalsIgnoreCase("error")) {
                                //show failed toast
                                Utils.show_Toast(context, loginResponse.getError().getMsg().trim(), Toast.LENGTH_SHORT);
                            }
                            //success
                            else if (loginResponse.getResult().trim().equalsIgnoreCase("success")) {
                                //save in shared preference
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", loginResponse.getACCESS_TOKEN().trim());
                                // Saves the same keys with the same null handling as the student
                                // success branch in getLoginData.
                                AppPreferenceManager.getInstance(context).saveBoolean("IS_LOGIN", true);
                                AppPreferenceManager.getInstance(context).saveString("LOGIN_TYPE",str_userType); // loginType save
                                AppPreferenceManager.getInstance(context).saveString("userEmail", loginResponse.getUserDetail().getEmail().trim());// userEmail save
                                AppPreferenceManager.getInstance(context).saveString("userName", loginResponse.getUserDetail().getName().trim()); // userName save
                                AppPreferenceManager.getInstance(context).saveString("studentId", loginResponse.getUserDetail().getStudentId().trim()); // studentId save
                                AppPreferenceManager.getInstance(context).saveString("userMobileNumber", ""); // userMobile save
                                AppPreferenceManager.getInstance(context).saveString("enrollmentNo", loginResponse.getUserDetail().getEnrollmentNo()); // enrollmentNo save

                                if (loginResponse.getUserDetail().getCourse() == null) {
                                    AppPreferenceManager.getInstance(context).saveString("userCourseName", "-NA-"); // CourseName save
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("userCourseName", loginResponse.getUserDetail().getCourse()); // CourseName save
                                }
                                AppPreferenceManager.getInstance(context).saveString("userCourseId", ""); // CourseId save
                                if (loginResponse.getUserDetail().getBatch() == null) {
                                    AppPreferenceManager.getInstance(context).saveString("userbatch", ""); // batch save
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("userbatch", loginResponse.getUserDetail().getBatch().trim()); // batch save
                                }
                                if (loginResponse.getUserDetail().getProfilePic() == null) {
                                    AppPreferenceManager.getInstance(context).saveString("userprofilePic", ""); // ProfilePic save
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("userprofilePic", loginResponse.getUserDetail().getProfilePic().trim()); // ProfilePic save
                                }

                                // The dialog is closed before navigation, because the dashboard is
                                // started with the back stack cleared.
                                dialogForceSignIn.dismiss();
                                dialogForceSignIn.cancel();
                                //open dashboard screen
                                gotoActivityAndClearTop(DashboardActivity.class);//DashBoardScreen open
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

    // force signIn from other device
    private void openForceSignIn(String str_encodedPassword) {
        try {

            // A new Dialog is built on each call and replaces the one in dialogForceSignIn, which
            // is the instance logOutFromOtherDevice later dismisses.
            dialogForceSignIn = new Dialog(context);
            dialogForceSignIn.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogForceSignIn.setContentView(R.layout.dialog_forcesignin_layout);
            // Back and outside taps cannot close it, so the only ways out are the two buttons or a
            // successful logout request.
            dialogForceSignIn.setCancelable(false);
            dialogForceSignIn.setCanceledOnTouchOutside(false);
            // The transparent window background lets the layout's own background shape show
            // instead of the default dialog frame.
            dialogForceSignIn.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogForceSignIn.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // These ids must exist in dialog_forcesignin_layout. If either lookup returns null,
            // setting its listener throws and the catch block below swallows the error before
            // show() runs.
            AppCompatButton btn_signIn = dialogForceSignIn.findViewById(R.id.btn_signIn);
            AppCompatButton btn_cancel = dialogForceSignIn.findViewById(R.id.btn_cancel);

            btn_signIn.setOnClickListener(v -> {
                // The email is re-read from the field at click time, not captured when the dialog
                // opened, and no device id is sent in this request.
                String strInput = "{\"email\":\"" + et_email.getText().toString().toLowerCase().trim() + "\",\"password\":\"" + str_encodedPassword + "\"}";
                logOutFromOtherDevice(Utils.getRequestDataString(context, "TEMbl", "logOutFromOtherDevice", strInput));
            });
            // Closes the dialog without any request. The user stays on the sign-in form.
            btn_cancel.setOnClickListener(v -> {
                dialogForceSignIn.dismiss();
                dialogForceSignIn.cancel();
            });
            dialogForceSignIn.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Entry point used by the shared listener class SharedViewClickListener
    public static void onForceSignInClick(LoginActivity activity, String str_encodedPassword, View view) {
        // Reached from SharedViewClickListener with lambdaId 6: the sign-in
        // button of the force sign-in dialog, as in openForceSignIn.
        String strInput = "{\"email\":\"" + activity.et_email.getText().toString().toLowerCase().trim() + "\",\"password\":\"" + str_encodedPassword + "\"}";
        // Builds the same request as the dialog button from the given activity's current email
        // text. On success logOutFromOtherDevice dismisses that activity's dialogForceSignIn, so
        // the dialog must already have been opened.
        activity.logOutFromOtherDevice(Utils.getRequestDataString(activity.context, "TEMbl", "logOutFromOtherDevice", strInput));
    }
}
