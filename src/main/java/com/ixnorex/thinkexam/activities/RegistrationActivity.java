/*
 * Runs a configurable student sign-up screen. On creation it fetches a course response, and that
 * response's registration field list decides which input rows are shown, in what order, under
 * which labels, and whether each is required. Country, state and city pickers are filled by
 * chained network calls; each choice starts the next lookup and clears the fields that depend on
 * it. Register reads and validates the visible inputs into the upper-case string fields, asks the
 * server to check the mobile number, and may send and verify an OTP in a dialog. It then posts the
 * full record, and on success stores the returned token and profile in preferences and opens the
 * dashboard.
 */
package com.ixnorex.thinkexam.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.adapters.CourseList_Adapter;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.CityList;
import com.ixnorex.thinkexam.pojos.CountryResponse;
import com.ixnorex.thinkexam.pojos.CoursesResponse;
import com.ixnorex.thinkexam.pojos.RegistrationResponse;
import com.ixnorex.thinkexam.pojos.SendOTPResponse;
import com.ixnorex.thinkexam.pojos.StateList;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ButterKnife binds the annotated views and click methods when onCreate calls ButterKnife.bind.
 * The class implements the course adapter's click interface, so taps on course rows come back to
 * onClick here. State is kept in fields shared by the click handlers, the dialogs and the
 * asynchronous Retrofit callbacks. Network failures of the connection kind, and a false EventBus
 * status event, open the no-internet screen with request code 1501. onActivityResult finishes this
 * activity when that code returns, whatever the result code.
 */
public class RegistrationActivity extends BaseActivity implements CourseList_Adapter.MyOnClickListener {

    /**
     * Each input layout matches one registration field key. reorder shows its row only when the
     * server marks that key as shown, and sets the layout hint to the server's custom label.
     * Registerbtn_click later reads the trimmed text of its EditText. Several layouts (course,
     * gender, country, state, city, dob) are filled only through picker dialogs wired in
     * mentionclick.
     */
    @BindView(R.id.username_textInputLayout)
    public TextInputLayout username_textInputLayout;
    @BindView(R.id.email_textInputLayout)
    public TextInputLayout email_textInputLayout;
    @BindView(R.id.mobilenumber_textInputLayout)
    public TextInputLayout mobilenumber_textInputLayout;
    @BindView(R.id.password_textInputLayout)
    public TextInputLayout password_textInputLayout;
    @BindView(R.id.confirmpassword_textInputLayout)
    public TextInputLayout confirmpassword_textInputLayout;
    @BindView(R.id.course_textInputLayout)
    public TextInputLayout course_textInputLayout;
    @BindView(R.id.gender_textInputLayout)
    public TextInputLayout gender_textInputLayout;
    @BindView(R.id.address_textInputLayout)
    public TextInputLayout address_textInputLayout;
    @BindView(R.id.country_textInputLayout)
    public TextInputLayout country_textInputLayout;
    @BindView(R.id.state_textInputLayout)
    public TextInputLayout state_textInputLayout;
    @BindView(R.id.city_textInputLayout)
    public TextInputLayout city_textInputLayout;
    @BindView(R.id.zipcode_textInputLayout)
    public TextInputLayout zipcode_textInputLayout;
    @BindView(R.id.enrollment_number_textInputLayout)
    public TextInputLayout enrollment_number_textInputLayout;
    @BindView(R.id.dob_textInputLayout)
    public TextInputLayout dob_textInputLayout;
    @BindView(R.id.extra1_textInputLayout)
    public TextInputLayout extra1_textInputLayout;
    @BindView(R.id.extra2_textInputLayout)
    public TextInputLayout extra2_textInputLayout;
    @BindView(R.id.extra3_textInputLayout)
    public TextInputLayout extra3_textInputLayout;
    @BindView(R.id.extra4_textInputLayout)
    public TextInputLayout extra4_textInputLayout;
    @BindView(R.id.extra5_textInputLayout)
    public TextInputLayout extra5_textInputLayout;
    @BindView(R.id.extra6_textInputLayout)
    public TextInputLayout extra6_textInputLayout;
    @BindView(R.id.extra7_textInputLayout)
    public TextInputLayout extra7_textInputLayout;
    @BindView(R.id.alternate_mobilenumber_textInputLayout)
    public TextInputLayout alternate_mobilenumber_textInputLayout;
    @BindView(R.id.registermainscrollview)
    public ScrollView registermainscrollview;
    @BindView(R.id.btn_register)
    public AppCompatButton btn_register;
    @BindView(R.id.ll_sign_in)
    public LinearLayout ll_sign_in;
    @BindView(R.id.tv_sign_in)
    public TextView tv_sign_up;
    @BindView(R.id.tv_sign_in_only)
    public TextView tv_sign_in_only;
    @BindView(R.id.userphoto_imageView)
    public CircleImageView userphoto_imageView;
    @BindView(R.id.userphoto_textView)
    public TextView userphoto_textView;
    @BindView(R.id.usersignature_imageView)
    public CircleImageView usersignature_imageView;
    @BindView(R.id.usersignature_textView)
    public TextView usersignature_textView;
    /**
     * Not bound by ButterKnife. showCourseDialog assigns it from each newly built bottom sheet,
     * and onClick uses it to turn a tapped row view into an adapter position. It is therefore null
     * until the course sheet has been opened once.
     */
    public RecyclerView recycler_CourseList;

    /**
     * These hold the values collected by the last register attempt. Registerbtn_click resets every
     * one to an empty string first, so a field that is hidden or never reached in the field list
     * is sent to the server as an empty string.
     */
    public String NAME = "";

    public String EMAIL = "";
    public String PASSWORD = "";
    public String CONFIRM_PASSWORD = "";
    public String COURSE = "";
    public String MOBILE = "";
    public String ALTERNATE_MOBILE = "";
    public String DOB = "";
    public String GENDER = "";
    public String ENROLLMENT_NUMBER = "";
    public String ADDRESS = "";
    public String COUNTRY = "";
    public String STATE = "";
    public String CITY = "";
    public String ZIPCODE = "";
    public String EXTRA1 = "";
    public String EXTRA2 = "";
    public String EXTRA3 = "";
    public String EXTRA4 = "";
    public String EXTRA5 = "";
    public String EXTRA6 = "";
    public String EXTRA7 = "";
    /**
     * Base64 text, without line wraps, of the JPEG (quality 70) taken from the photo and signature
     * image views at register time.
     */
    public String PROFILE_PHOTO_BASE64 = "";
    public String SIGNATURE_PHOTO_BASE64 = "";

    /**
     * These are filled by the picker dialogs and the lookup callbacks. doStudentRegistration sends
     * the ID fields. The matching upper-case text fields only decide whether the ID or "0" is
     * sent. In multi-course mode selectedCourseID and selectedCourseName hold comma-joined lists.
     */
    public String selectedCourseName;
    public String selectedCourseID;
    public String selectedGender;
    public String selectedCountryName;
    public String selectedCountryID;
    public String selectedStateName;
    public String selectedStateID;
    public String selectedCityName;
    public String selectedCityID;

    /**
     * Set to "photo" or "signature" just before the gallery picker starts. The crop result does
     * not say which image it belongs to, so onActivityResult reads this field to pick the image
     * view that receives the cropped bitmap.
     */
    public String ImageClickType = "";

    /**
     * Set in the getCoursesData callback, and stays null until that response arrives. It carries
     * two things: the course list (getData), which the course sheet and onClick use, and the
     * registration field configuration, which reorder, validation, the OTP decision, the privacy
     * link and the duplicate-email message all loop over. Those loops assume a successful courses
     * response is already stored.
     */
    public CoursesResponse coursesResponse;
    public CourseList_Adapter courseListAdapter;
    /**
     * Set to this in onCreate and handed to each new CourseList_Adapter, so row taps reach
     * onClick.
     */
    public CourseList_Adapter.MyOnClickListener myOnClickListener;
    /**
     * These point to the views of the OTP dialog most recently built by
     * callaftermobilenumbervalidcheck. They are replaced each time that dialog is created.
     */
    public AppCompatButton btn_validateotp;
    public OtpView otp_view;
    /**
     * Three pairs of parallel lists, where index i of a name list matches index i of its ID list.
     * The picker dialogs show the names and use the chosen index to read the ID. Each pair is
     * cleared and refilled on every successful lookup of its kind.
     */
    public ArrayList<String> CountryName = new ArrayList<>();
    public ArrayList<String> CountryId = new ArrayList<>();
    public ArrayList<String> StateName = new ArrayList<>();
    public ArrayList<String> StateId = new ArrayList<>();
    public ArrayList<String> CityName = new ArrayList<>();
    public ArrayList<String> CityId = new ArrayList<>();
    /**
     * Day-month-year with a fixed US locale, so the digits stay ASCII whatever the device locale.
     * For example, 5 March 2001 is written as "05-03-2001", and that exact text is sent as dob.
     */
    private final SimpleDateFormat dformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Boxed flags. onCreate sets both to false, and onActivityResult sets one to true after a
     * successful crop. Validation unboxes them only when the matching picture field is shown and
     * required. The encoded image strings are filled either way, so these flags alone decide
     * whether a required picture counts as present.
     */
    public Boolean isProfileImageUploaded;
    public Boolean isSignatureImageUploaded;

    /**
     * Called only after the server accepts the mobile number check. It scans the field list for a
     * "mobile" entry that has both show "1" and verify "1". If none is found, it registers
     * straight away with an empty OTP. If one is found, it requests an OTP and opens a dialog that
     * cannot be cancelled. For example, mobile with show "1" and verify "0" skips the OTP step
     * entirely.
     */
    private void callaftermobilenumbervalidcheck() {
        boolean shouldSendOtp = false;
        for (int i = 0; i < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); i++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(i);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("mobile")
                    && registrationFields.getShow_field().trim().equalsIgnoreCase("1")
                    && registrationFields.getVerify_field().trim().equalsIgnoreCase("1")) {
                shouldSendOtp = true;
            }
        }
        if (!shouldSendOtp) {
            doStudentRegistration("");
        } else {
            // The OTP request is asynchronous, so the dialog below is shown at once, and the
            // success toast or error alert from getotpviamobile appears over it later.
            sendotptostudent(MOBILE);
            LayoutInflater li = getLayoutInflater();
            View promptsView = li.inflate(R.layout.layout_otpvalidate, null);
            TextView EnteredMobileNo_txtView = promptsView.findViewById(R.id.otp_txt2);
            otp_view = promptsView.findViewById(R.id.otp_view);
            btn_validateotp = promptsView.findViewById(R.id.btn_validateotp);
            TextView EnterWrongMobileNo_txtView = promptsView.findViewById(R.id.enteredwrongnumber_txtView);
            TextView resendotp_txtView = promptsView.findViewById(R.id.resend_otp_txtView);
            String mymsg = "OTP has been sent to " + MOBILE;
            EnteredMobileNo_txtView.setText(mymsg);
            // This listener only logs. Nothing is verified until the validate button is pressed,
            // so a completed OTP entry does not submit by itself.
            otp_view.setListener(new OnOtpCompletionListener() {
                @Override
                public void onOtpCompleted(String otp) {
                    Log.d("onOtpEntered=>", "OTP entered");
                }
            });
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RegistrationActivity.this);
            alertDialogBuilder.setView(promptsView);
            // Not cancelable, so back and outside taps leave it open. The wrong-number link is the
            // only way to close it without verifying, and that returns the user to the form so
            // they can press register again.
            alertDialogBuilder.setCancelable(false);
            final AlertDialog alertdialog = alertDialogBuilder.create();
            alertdialog.show();
            EnterWrongMobileNo_txtView.setOnClickListener((View view) -> {
                alertdialog.dismiss();
            });
            // the number is captured when the dialog is built
            final String mobileNo = MOBILE;
            resendotp_txtView.setOnClickListener((View view) -> {
                sendotptostudent(mobileNo);
            });
            // Reads whatever the OTP view holds at press time, even if incomplete, and hands it to
            // verifyOTP together with this dialog. The dialog closes only when the server reports
            // success.
            btn_validateotp.setOnClickListener((View view) -> {
                String enteredOTP = otp_view.getOTP();
                verifyOTP(enteredOTP, mobileNo, alertdialog);
            });
        }
    }

    /**
     * Builds the registration payload from the collected fields and the selected IDs, then passes
     * it to getRegistrationData. The password is Base64 of its UTF-8 bytes, and the result
     * overwrites the PASSWORD field itself: "secret1" becomes "c2VjcmV0MQ==". The otp argument is
     * "" when no verification was needed, or the code the server just accepted.
     */
    private void doStudentRegistration(String otp) {

        byte[] message = PASSWORD.getBytes(StandardCharsets.UTF_8);
        PASSWORD = new String(Base64.encode(message, Base64.NO_WRAP));

        // An ID is sent only when its text field had content. When the text is empty the server
        // gets "0". For example, a hidden or blank city gives "city":"0", while a picked city
        // sends selectedCityID. The same rule covers course, state and country.
        String temp_courseIds = "0";
        if (COURSE.length() == 0) {
            temp_courseIds = "0";
        } else {
            temp_courseIds = selectedCourseID;
        }

        String temp_cityIds = "0";
        if (CITY.length() == 0) {
            temp_cityIds = "0";
        } else {
            temp_cityIds = selectedCityID;
        }

        String temp_StateIds = "0";
        if (STATE.length() == 0) {
            temp_StateIds = "0";
        } else {
            temp_StateIds = selectedStateID;
        }

        String temp_CountryIds = "0";
        if (COUNTRY.length() == 0) {
            temp_CountryIds = "0";
        } else {
            temp_CountryIds = selectedCountryID;
        }

        // The app version name is read from the package manager. If the lookup fails, the value
        // stays empty and is sent as "".
        String app_version_name = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version_name = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The JSON keys do not always match the field names: the alternate mobile goes under
        // "phone", the zipcode under "pincode", and both pictures under profilePic and
        // signaturePic. If a JSONException occurs, it is only logged, and the object built up to
        // that point is still sent.
        JSONObject postData = new JSONObject();
        try {
            postData.put("email", EMAIL);
            postData.put("name", NAME);
            postData.put("mobile", MOBILE);
            postData.put("password", PASSWORD);
            postData.put("courseId", temp_courseIds);
            postData.put("state", temp_StateIds);
            postData.put("city", temp_cityIds);
            postData.put("country", temp_CountryIds);
            postData.put("pincode", ZIPCODE);
            postData.put("gender", GENDER);
            postData.put("address", ADDRESS);
            postData.put("dob", DOB);
            postData.put("profilePic", PROFILE_PHOTO_BASE64);
            postData.put("signaturePic", SIGNATURE_PHOTO_BASE64);
            postData.put("enrollment_number", ENROLLMENT_NUMBER);
            postData.put("extra1", EXTRA1);
            postData.put("extra2", EXTRA2);
            postData.put("extra3", EXTRA3);
            postData.put("extra4", EXTRA4);
            postData.put("extra5", EXTRA5);
            postData.put("extra6", EXTRA6);
            postData.put("extra7", EXTRA7);
            postData.put("phone", ALTERNATE_MOBILE);
            postData.put("app_version", app_version_name);
            postData.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is wrapped by Utils.getRequestDataString with the "newUser" action. Email,
        // name, mobile, course name and course ID are also passed separately, so the success
        // callback can store them without reading the fields again.
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "newUser", postData.toString());
        getRegistrationData(postDataStr, EMAIL, NAME, MOBILE, selectedCourseName, temp_courseIds);
    }

    /**
     * Resets all collected values, encodes both images, then walks the registration fields in the
     * server's order. The first failing check shows a toast, focuses the field, asks for the
     * keyboard and returns, so nothing is sent. Only when every shown field passes does it send
     * the mobile check. Because checks follow list order, the confirm-password comparison sees
     * PASSWORD only if the "password" entry comes earlier in the list. Otherwise PASSWORD is still
     * the reset empty string.
     */
    @OnClick(R.id.btn_register)
    public void Registerbtn_click() {

        InputMethodManager imm = (InputMethodManager) RegistrationActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        // Clearing every value first means a field hidden by the current configuration, or not
        // reached before a return, cannot carry text from an earlier attempt into this one.
        NAME = "";
        EMAIL = "";
        PASSWORD = "";
        CONFIRM_PASSWORD = "";
        COURSE = "";
        MOBILE = "";
        ALTERNATE_MOBILE = "";
        DOB = "";
        GENDER = "";
        ENROLLMENT_NUMBER = "";
        ADDRESS = "";
        COUNTRY = "";
        STATE = "";
        CITY = "";
        ZIPCODE = "";
        EXTRA1 = "";
        EXTRA2 = "";
        EXTRA3 = "";
        EXTRA4 = "";
        EXTRA5 = "";
        EXTRA6 = "";
        EXTRA7 = "";
        PROFILE_PHOTO_BASE64 = "";
        SIGNATURE_PHOTO_BASE64 = "";

        // The cast assumes the image view holds a BitmapDrawable. The encoded strings are built
        // whether or not the user picked a picture, so the payload always carries whatever the
        // views currently display.
        Bitmap profilePhotoBitmap = ((BitmapDrawable) userphoto_imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        profilePhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        PROFILE_PHOTO_BASE64 = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));

        Bitmap signaturePhotoBitmap = ((BitmapDrawable) usersignature_imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        signaturePhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos2);
        SIGNATURE_PHOTO_BASE64 = new String(Base64.encode(baos2.toByteArray(), Base64.NO_WRAP));

        // Each entry names one form field by its actual_field key. Its show and required flags are
        // compared with "1" after trimming, so any other value, such as "0" or "", counts as off.
        for (int i = 0; i < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); i++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(i);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("name")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    NAME = username_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && NAME.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        username_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(username_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("email")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EMAIL = email_textInputLayout.getEditText().getText().toString().toLowerCase().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (EMAIL.length() == 0) {
                            Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                            email_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(email_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else {
                            if (Utils.isInvalidEmail(EMAIL)) {
                                Utils.show_Toast(context, registrationFields.getCustom_field_name() + " invalid", 0);
                                email_textInputLayout.getEditText().requestFocus();
                                imm.showSoftInput(email_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    } else if (EMAIL.length() > 0) {
                        if (Utils.isInvalidEmail(EMAIL)) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " invalid", 0);
                            email_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(email_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    MOBILE = mobilenumber_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && MOBILE.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        mobilenumber_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(mobilenumber_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("password")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    // The minimum length of six applies to the trimmed text, whether the field is
                    // required or optional but filled. For example, "abc12" has length 5 and is
                    // rejected.
                    PASSWORD = password_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (PASSWORD.length() == 0) {
                            Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                            password_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(password_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if (PASSWORD.length() < 6) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should contain at least six characters", 0);
                            password_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(password_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else if (PASSWORD.length() > 0) {
                        if (PASSWORD.length() < 6) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should contain at least six characters", 0);
                            password_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(password_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("confirm password")) {
                // A match is an exact, case-sensitive equals against the PASSWORD value read
                // earlier in this loop. Both are trimmed, so "secret1 " matches "secret1".
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    CONFIRM_PASSWORD = confirmpassword_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (CONFIRM_PASSWORD.length() == 0) {
                            Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                            confirmpassword_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(confirmpassword_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if (CONFIRM_PASSWORD.length() < 6) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should contain at least six characters", 0);
                            confirmpassword_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(confirmpassword_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if (!CONFIRM_PASSWORD.equals(PASSWORD)) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " not matched", 0);
                            confirmpassword_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(confirmpassword_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else if (CONFIRM_PASSWORD.length() > 0) {
                        if (CONFIRM_PASSWORD.length() < 6) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should contain at least six characters", 0);
                            confirmpassword_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(confirmpassword_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if (!CONFIRM_PASSWORD.equals(PASSWORD)) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " not matched", 0);
                            confirmpassword_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(confirmpassword_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("group")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    // Fields filled by pickers use "Select" wording in their message. Their text
                    // comes only from the picker dialogs, so an empty value means nothing was
                    // chosen.
                    COURSE = course_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && COURSE.equalsIgnoreCase("")) {
                        Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                        course_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(course_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("gender")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    GENDER = gender_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && GENDER.equalsIgnoreCase("")) {
                        Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                        gender_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(gender_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("address")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    ADDRESS = address_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && ADDRESS.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        address_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(address_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("country")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    COUNTRY = country_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && COUNTRY.equalsIgnoreCase("")) {
                        Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                        country_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(country_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("state")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    STATE = state_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && STATE.equalsIgnoreCase("")) {
                        Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                        state_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(state_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("city")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    CITY = city_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && CITY.equalsIgnoreCase("")) {
                        // Unlike the other picker fields, the city message appends " required" to
                        // the label.
                        Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name() + " required", 0);
                        city_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(city_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("zipcode")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    // At least three characters after trimming, whether required or optional but
                    // filled. For example, "12" is rejected and "123" passes.
                    ZIPCODE = zipcode_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (ZIPCODE.length() == 0) {
                            Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                            zipcode_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(zipcode_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                        if (ZIPCODE.length() < 3) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should contain at least three characters", 0);
                            zipcode_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(zipcode_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else if (ZIPCODE.length() > 0) {
                        if (ZIPCODE.length() < 3) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should contain at least three characters", 0);
                            zipcode_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(zipcode_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("phone")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    // Lengths under four are rejected, whether the field is required or optional
                    // but filled. For example, "123" shows the "between 4 to 15 digits" toast.
                    ALTERNATE_MOBILE = alternate_mobilenumber_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (ALTERNATE_MOBILE.length() == 0) {
                            Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                            alternate_mobilenumber_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(alternate_mobilenumber_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                        if (ALTERNATE_MOBILE.length() < 4) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should be between 4 to 15 digits", 0);
                            alternate_mobilenumber_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(alternate_mobilenumber_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else if (ALTERNATE_MOBILE.length() > 0) {
                        if (ALTERNATE_MOBILE.length() < 4) {
                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " should be between 4 to 15 digits", 0);
                            alternate_mobilenumber_textInputLayout.getEditText().requestFocus();
                            imm.showSoftInput(alternate_mobilenumber_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("enrollment number")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    ENROLLMENT_NUMBER = enrollment_number_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && ENROLLMENT_NUMBER.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        enrollment_number_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(enrollment_number_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra1")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA1 = extra1_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA1.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra1_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra1_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra2")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA2 = extra2_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA2.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra2_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra2_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra3")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA3 = extra3_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA3.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra3_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra3_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra4")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA4 = extra4_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA4.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra4_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra4_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra5")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA5 = extra5_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA5.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra5_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra5_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra6")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA6 = extra6_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA6.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra6_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra6_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra7")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    EXTRA7 = extra7_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && EXTRA7.length() == 0) {
                        Utils.show_Toast(context, "Enter " + registrationFields.getCustom_field_name(), 0);
                        extra7_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(extra7_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("dob")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    DOB = dob_textInputLayout.getEditText().getText().toString().trim();
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1") && DOB.equalsIgnoreCase("")) {
                        Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                        dob_textInputLayout.getEditText().requestFocus();
                        imm.showSoftInput(dob_textInputLayout.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("profile picture")) {
                // Picture fields are judged by the upload flags set after cropping, not by the
                // encoded strings. Focus and the keyboard request go to the image view itself.
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (!isProfileImageUploaded) {
                            Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                            userphoto_imageView.requestFocus();
                            imm.showSoftInput(userphoto_imageView, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("signature")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    if (registrationFields.getRequired_field().trim().equalsIgnoreCase("1")) {
                        if (!isSignatureImageUploaded) {
                            Utils.show_Toast(context, "Select " + registrationFields.getCustom_field_name(), 0);
                            usersignature_imageView.requestFocus();
                            imm.showSoftInput(usersignature_imageView, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            }
        }
        // The check request is built by string concatenation from the mobile, email and enrollment
        // number, with flag "1". getcheckMobileNo continues to callaftermobilenumbervalidcheck
        // only when the result is "success". An "error" result shows the server's message.
        String yourJsonStringchkMobileNo = "{\"mobile\":\"" + MOBILE + "\",\"email\":\"" + EMAIL + "\",\"flag\":\"1\",\"enrollmentNo\":\"" + ENROLLMENT_NUMBER + "\"}";
        getcheckMobileNo(Utils.getRequestDataString(context, "TEMbl", "checkMobileNo", yourJsonStringchkMobileNo));
    }

    /**
     * Bound to the view whose ID is tv_sign_in, which is held in the tv_sign_up field. It finishes
     * this activity and returns to the previous screen.
     */
    @OnClick(R.id.tv_sign_in)
    public void SignIn_click() {
        finish();
    }

    /**
     * Images go through two steps. A gallery pick returns with code 2 (photo) or 3 (signature) and
     * starts the cropper on the picked URI. The cropper's result is then decoded and placed
     * according to ImageClickType. Code 1501, used by every no-internet launch in this class,
     * finishes this activity in both branches, whether or not the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                Bitmap photobitmap = null;
                try {
                    // The cropped file is read back through the content resolver. An IOException
                    // leaves both the image views and the upload flags unchanged.
                    photobitmap = MediaStore.Images.Media.getBitmap(RegistrationActivity.this.getContentResolver(), resultUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    photobitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    if (ImageClickType.equalsIgnoreCase("photo")) {
                        userphoto_imageView.setImageBitmap(photobitmap);
                        isProfileImageUploaded = true;
                    } else if (ImageClickType.equalsIgnoreCase("signature")) {
                        usersignature_imageView.setImageBitmap(photobitmap);
                        isSignatureImageUploaded = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else if (requestCode == 3) {
                CropImage.activity(data.getData())
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else if (requestCode == 1501) {
                finish();
            }
        } else if (requestCode == 1501) {
            finish();
        }
    }

    /**
     * Adapter callback for a tapped course row. When the preference isMultipleCourse is "0", every
     * course is cleared before the tapped one is toggled. In that single mode, tapping the already
     * selected row therefore leaves it selected: it is cleared, then toggled back to true. In any
     * other mode the tap flips just that row, and a null flag counts as unselected, so the first
     * tap selects. Any exception, such as a position lookup failure, is only logged.
     */
    @Override
    public void onClick(View view) {
        try {
            int recyclerViewItemPosition = recycler_CourseList.getChildLayoutPosition(view);
            if (AppPreferenceManager.getInstance(context).getString("isMultipleCourse", "").equals("0")) {
                for (CoursesResponse.CourseDetail detail : coursesResponse.getData()) {
                    detail.setSelected(false);
                }
            }
            boolean selectedValueToSet = coursesResponse.getData().get(recyclerViewItemPosition).getSelected() == null ? true : !coursesResponse.getData().get(recyclerViewItemPosition).getSelected();
            coursesResponse.getData().get(recyclerViewItemPosition).setSelected(selectedValueToSet);
            courseListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, keeps the form hidden until reorder has arranged it, styles the toolbar,
     * and sets the title colour from the theme_textColor preference ("0" gives white, anything
     * else black). It clears the upload flags, starts the courses request and wires the picker
     * listeners. An exception anywhere is logged, and the steps after it are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_registration);
            ButterKnife.bind(this);
            // The scroll view stays hidden so the layout's built-in row order is never seen.
            // reorder makes it visible only after placing the rows from the server configuration.
            registermainscrollview.setVisibility(View.GONE);
            myOnClickListener = this;
            Utils.setRobotoMediumFont(context, tv_sign_up);
            Utils.setRobotoMediumFont(context, btn_register);
            Utils.setRobotoMediumFont(context, tv_sign_in_only);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Register");
            if (AppPreferenceManager.getInstance(context).getString("theme_textColor", "").trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }
            isProfileImageUploaded = false;
            isSignatureImageUploaded = false;
            String postCoursesDataStr = Utils.getRequestDataString(context, "TEMbl", "getCourses", "{\"dummyData\":\"dummyData\"}");
            getCoursesData(postCoursesDataStr);
            mentionclick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives Boolean connectivity events from EventBus. Only false acts, opening the no-internet
     * screen with code 1501, whose return finishes this activity. Delivery happens only while
     * registered, between onResume and onPause.
     */
    @Subscribe
    public void onEvent(Boolean isOnline) {
        if (!isOnline) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    /**
     * The toolbar home arrow behaves like the back button. The call still falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registration here is paired with unregister in onPause, so connectivity events are handled
     * only while this screen is in the foreground. It also never registers twice.
     */
    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
        super.onResume();
    }

    /**
     * Records "photo" before opening the gallery, so the cropped result later lands in the profile
     * image view.
     */
    @OnClick(R.id.photo_browse)
    public void photo_browse_click() {
        ImageClickType = "photo";
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 2);
    }

    /**
     * Takes a snapshot of the container's children by index, removes them all, then re-adds in
     * server order only the rows marked shown, labelling each from custom_field_name. The index
     * comments give the fixed mapping, so the layout must keep at least 27 children in that order.
     * For example, a list of [email, name] puts the email row above the name row. Rows not shown
     * stay detached, which is why hidden fields are never visible.
     */
    public void reorder(CoursesResponse coursesResponse) {
        LinearLayout linearLayout = findViewById(R.id.mainllforviews);
        int count = linearLayout.getChildCount();
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            views[i] = linearLayout.getChildAt(i);
        }

        linearLayout.removeAllViews();
        for (int i = 0; i < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); i++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(i);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("name")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[0]);  //0-name
                    username_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("email")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[1]); //1-email
                    email_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[2]); //2-mobile
                    mobilenumber_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("password")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[3]); //3-password
                    password_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("confirm password")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[4]); //4-confirmpassword
                    confirmpassword_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("group")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[5]); //5-course
                    course_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("gender")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[6]); //6-gender
                    gender_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("address")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[7]); //7-address
                    address_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("country")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[8]); //8-country
                    country_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("state")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[9]); //9-state
                    state_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("city")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[10]); //10-city
                    city_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("zipcode")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[11]); //11-zipcode
                    zipcode_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("phone")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[12]); //12-alternate_mobile
                    alternate_mobilenumber_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("enrollment number")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[13]); //13-enrollment_numbers
                    enrollment_number_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra1")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[14]); //14-extra1
                    extra1_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra2")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[15]); //15-extra2
                    extra2_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra3")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[16]); //16-extra3
                    extra3_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra4")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[17]); //17-extra4
                    extra4_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra5")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[18]);             //18-extra5
                    extra5_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra6")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[19]);              //19-extra6
                    extra6_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra7")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[20]);              //20-extra7
                    extra7_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("dob")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[21]);              //21-dob
                    dob_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("profile picture")) {
                // The two picture rows take their label as text on a TextView rather than as an
                // input hint.
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[22]);              //22-profilepicture
                    userphoto_textView.setText(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("signature")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[23]);              //23-signature
                    usersignature_textView.setText(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("privacy policy link")) {
                if (registrationFields.getShow_field().trim().equalsIgnoreCase("1")) {
                    linearLayout.addView(views[24]);              //24-privacy_policy_link
                }
            }
        }
        // Indices 25 and 26 are appended last whatever the configuration, so they always end the
        // form.
        linearLayout.addView(views[25]);
        linearLayout.addView(views[26]);
        registermainscrollview.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new bottom sheet each time the course field is tapped. It stores the sheet's
     * recycler in recycler_CourseList so onClick can resolve positions. The adapter wraps
     * coursesResponse.getData() directly, so selection flags survive between openings. Close
     * cancels without changing the field text or the selected IDs.
     */
    private void showCourseDialog() {
        try {
            BottomSheetDialog alertdialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
            alertdialog.setCancelable(false);
            alertdialog.setCanceledOnTouchOutside(false);
            alertdialog.setContentView(R.layout.dialog_course_layout);
            TextView txt_headerTitle = alertdialog.findViewById(R.id.txt_headerTitle);
            recycler_CourseList = alertdialog.findViewById(R.id.recycler_CourseList);
            AppCompatButton btn_ok = alertdialog.findViewById(R.id.btn_ok);
            AppCompatButton btn_close = alertdialog.findViewById(R.id.btn_close);
            // The sheet title is the course field's hint, which reorder has already set to the
            // server's label.
            txt_headerTitle.setText(course_textInputLayout.getHint().toString());
            Objects.requireNonNull(btn_close).setOnClickListener(v -> alertdialog.cancel());
            // OK rebuilds the selection from the row flags. In single mode the last selected
            // course in list order wins. Otherwise each selected course is put in front, and the
            // trailing comma is stripped: IDs 4 then 9 become "4," and then "4", then "9,4". The
            // joined list is therefore in reverse list order.
            Objects.requireNonNull(btn_ok).setOnClickListener(v -> {
                selectedCourseID = "";
                selectedCourseName = "";
                for (CoursesResponse.CourseDetail detail : coursesResponse.getData()) {
                    if (detail.getSelected() != null) {
                        if (detail.getSelected()) {
                            if (AppPreferenceManager.getInstance(context).getString("isMultipleCourse", "").equals("0")) {
                                selectedCourseID = detail.getCourseId();
                                selectedCourseName = detail.getCourseName();
                            } else {
                                selectedCourseID = String.format("%s,%s", detail.getCourseId(), selectedCourseID);
                                selectedCourseName = String.format("%s,%s", detail.getCourseName(), selectedCourseName);
                                selectedCourseID = selectedCourseID.replaceAll(",$", "");
                                selectedCourseName = selectedCourseName.replaceAll(",$", "");
                            }
                        }
                    }
                }
                // Putting the names into the field makes COURSE non-empty during validation, which
                // is what lets selectedCourseID be sent instead of "0".
                course_textInputLayout.getEditText().setText(selectedCourseName);
                alertdialog.dismiss();
            });
            courseListAdapter = new CourseList_Adapter(coursesResponse.getData(), myOnClickListener);
            recycler_CourseList.setHasFixedSize(true);
            recycler_CourseList.setItemAnimator(new DefaultItemAnimator());
            recycler_CourseList.setAdapter(courseListAdapter);
            alertdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal message whose only button finishes the activity. It is used for "no_record"
     * and "error" results from the courses, country, state and city lookups, so any of them ends
     * the registration screen.
     */
    public void shownocoursefound(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    finish();
                });
        alertDialog.show();
    }

    /**
     * Records "signature" before opening the gallery, so the cropped result lands in the signature
     * image view.
     */
    @OnClick(R.id.signature_browse)
    public void signature_browse_click() {
        ImageClickType = "signature";
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 3);
    }

    /**
     * Opens the privacy policy entry's custom_field_name as a URL in a view intent, unless it is
     * exactly "#". Every matching entry in the list triggers its own startActivity.
     */
    @OnClick(R.id.tv_privacypolicy_link)
    public void tv_privacypolicy_link_click() {
        for (int i = 0; i < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); i++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(i);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("privacy policy link")) {
                if (!registrationFields.getCustom_field_name().trim().equalsIgnoreCase("#")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(registrationFields.getCustom_field_name().trim()));
                    startActivity(browserIntent);
                }
            }
        }
    }

    /**
     * The shared network pattern starts here. It checks for a connection first and opens the
     * no-internet screen if there is none. Otherwise it shows progress and enqueues the call. On
     * "success" it stores the response, starts the country lookup and arranges the form. A null
     * body gives a connection alert. Timeout, unknown-host and connect failures open the
     * no-internet screen, and other failures are only logged.
     */
    private void getCoursesData(String postDataStr) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCourses(postDataStr).enqueue(new Callback<CoursesResponse>() {
                @Override
                public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                    dismissProgressDialog();
                    try {
                        coursesResponse = response.body();
                        if (coursesResponse != null) {
                            if (coursesResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                shownocoursefound("No Record Found");
                            } else if (coursesResponse.getResult().trim().equalsIgnoreCase("error")) {
                                shownocoursefound("Error Occured");
                            } else if (coursesResponse.getResult().trim().equalsIgnoreCase("success")) {
                                // The country request is only enqueued here, so reorder runs at
                                // once without waiting for it. Country results arrive after the
                                // form is already visible.
                                String postCountryDataStr = Utils.getRequestDataString(context, "TEMbl", "getCountry", "{\"dummyData\":\"dummyData\"}");
                                getCountryData(postCountryDataStr);
                                reorder(coursesResponse);
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CoursesResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the picker fields into click-driven dialogs. It needs the ButterKnife views bound, and
     * the hints are read when each dialog opens, so the labels set later by reorder are the ones
     * shown.
     */
    private void mentionclick() {

        course_textInputLayout.getEditText().setOnClickListener((View view) -> {
            showCourseDialog();
        });

        gender_textInputLayout.getEditText().setOnClickListener((View view) -> {
            // Gender offers a fixed two-item list. The chosen text is stored both in
            // selectedGender and in the field.
            final ArrayList<String> genderlist = new ArrayList<>();
            genderlist.add("Male");
            genderlist.add("Female");
            final CharSequence[] cGenderLst = genderlist.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(gender_textInputLayout.getHint().toString().trim());
            builder.setItems(cGenderLst, (DialogInterface dialog, int which) -> {
                selectedGender = genderlist.get(which);
                gender_textInputLayout.getEditText().setText(genderlist.get(which));
            });
            builder.create().show();
        });

        country_textInputLayout.getEditText().setOnClickListener((View view) -> {
            final CharSequence[] cCountryLst = CountryName.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(country_textInputLayout.getHint().toString().trim());
            // Choosing a country stores its ID and name and starts the state lookup. getStateData
            // then clears the state and city choices, so an earlier state cannot stay paired with
            // a new country.
            builder.setItems(cCountryLst, (DialogInterface dialog, int which) -> {
                selectedCountryID = CountryId.get(which);
                selectedCountryName = CountryName.get(which);
                country_textInputLayout.getEditText().setText(CountryName.get(which));
                String yourJsonStringGetStates = "{\"countryId\":\"" + selectedCountryID + "\"}";
                String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getState", yourJsonStringGetStates);
                getStateData(postDataStr);
            });
            builder.create().show();
        });

        state_textInputLayout.getEditText().setOnClickListener((View view) -> {
            // The state picker refuses to open until a state list has arrived. Its message uses
            // the country field's label, for example "Select Country first".
            if (StateName.size() == 0) {
                Utils.show_Toast(context, "Select " + country_textInputLayout.getHint().toString().trim() + " first", 0);
            } else {
                final CharSequence[] cStateLst = StateName.toArray(new CharSequence[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(state_textInputLayout.getHint().toString().trim());
                builder.setItems(cStateLst, (dialog, which) -> {
                    selectedStateID = StateId.get(which);
                    selectedStateName = StateName.get(which);
                    state_textInputLayout.getEditText().setText(StateName.get(which));
                    String yourJsonStringGetCities = "{\"stateId\":\"" + selectedStateID + "\"}";
                    String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getCity", yourJsonStringGetCities);
                    getCityDate(postDataStr);
                });
                builder.create().show();
            }
        });

        city_textInputLayout.getEditText().setOnClickListener((View view) -> {
            if (CityName.size() == 0) {
                Utils.show_Toast(context, "Select " + state_textInputLayout.getHint().toString().trim() + " first", 0);
            } else {
                final CharSequence[] cStateLst = CityName.toArray(new CharSequence[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(city_textInputLayout.getHint().toString().trim());
                builder.setItems(cStateLst, (DialogInterface dialog, int which) -> {
                    selectedCityID = CityId.get(which);
                    selectedCityName = CityName.get(which);
                    city_textInputLayout.getEditText().setText(CityName.get(which));
                });
                builder.create().show();
            }
        });

        // The date picker starts at today, and its maximum date is set to today, so future dates
        // cannot be picked. The month from the picker is zero-based and is passed straight to
        // GregorianCalendar.set, which is also zero-based, so there is no off-by-one. The date is
        // written in dformat's pattern.
        dob_textInputLayout.getEditText().setOnClickListener((View view) -> {
            final Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mSelectDobDatePickerDialog = new DatePickerDialog(context, (DatePicker view1, int year1, int month1, int dayOfMonth) -> {
                GregorianCalendar cal1 = new GregorianCalendar();
                cal1.set(year1, month1, dayOfMonth);
                String formattedDate = dformat.format(cal1.getTime());
                dob_textInputLayout.getEditText().setText(formattedDate);
            }, year, month, day);
            mSelectDobDatePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            mSelectDobDatePickerDialog.show();
        });
    }

    /**
     * On success it replaces the state name and ID lists, then clears the selected state and city
     * along with both fields' text, so the form never shows a city from an earlier state.
     * Progress, null-body and failure handling follow getCoursesData.
     */
    private void getStateData(String postDataStr) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getStateResponse(postDataStr).enqueue(new Callback<StateList>() {
                @Override
                public void onResponse(Call<StateList> call, Response<StateList> response) {
                    dismissProgressDialog();
                    try {
                        StateList stateList = response.body();
                        if (stateList != null) {
                            if (stateList.getResult().trim().equalsIgnoreCase("no_record")) {
                                shownocoursefound("No Record Found");
                            } else if (stateList.getResult().trim().equalsIgnoreCase("error")) {
                                shownocoursefound("Error Occured");
                            } else if (stateList.getResult().trim().equalsIgnoreCase("success")) {
                                ArrayList<StateList.States> states = stateList.getData();
                                StateName.clear();
                                StateId.clear();
                                for (int i = 0; i < states.size(); i++) {
                                    StateName.add(states.get(i).getStateName());
                                    StateId.add(states.get(i).getStateId());
                                }
                                selectedStateName = "";
                                selectedStateID = "";
                                selectedCityName = "";
                                selectedCityID = "";
                                state_textInputLayout.getEditText().setText("");
                                city_textInputLayout.getEditText().setText("");
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<StateList> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it replaces the city lists and clears any chosen city. "no_record" and "error"
     * results go through shownocoursefound, which finishes the activity when dismissed.
     */
    private void getCityDate(String postDataStr) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCityResponse(postDataStr).enqueue(new Callback<CityList>() {
                @Override
                public void onResponse(Call<CityList> call, Response<CityList> response) {
                    dismissProgressDialog();
                    try {
                        CityList cityList = response.body();
                        if (cityList != null) {
                            if (cityList.getResult().trim().equalsIgnoreCase("no_record")) {
                                shownocoursefound("No Record Found");
                            } else if (cityList.getResult().trim().equalsIgnoreCase("error")) {
                                shownocoursefound("Error Occured");
                            } else if (cityList.getResult().trim().equalsIgnoreCase("success")) {
                                ArrayList<CityList.Cities> cities = cityList.getData();
                                CityName.clear();
                                CityId.clear();
                                for (int i = 0; i < cities.size(); i++) {
                                    CityName.add(cities.get(i).getCityName());
                                    CityId.add(cities.get(i).getCityId());
                                }
                                selectedCityName = "";
                                selectedCityID = "";
                                city_textInputLayout.getEditText().setText("");
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CityList> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it fills the country lists. With exactly one country it selects it, disables the
     * field, and starts the state lookup at once, so the user goes straight to picking a state.
     * Setting the field text also lets COUNTRY pass validation, so that country's ID is sent.
     */
    private void getCountryData(String postDataStr) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCountry(postDataStr).enqueue(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    dismissProgressDialog();
                    try {
                        CountryResponse countryList = response.body();
                        if (countryList != null) {
                            if (countryList.getResult().trim().equalsIgnoreCase("no_record")) {
                                shownocoursefound("No Record Found");
                            } else if (countryList.getResult().trim().equalsIgnoreCase("error")) {
                                shownocoursefound("Error Occured");
                            } else if (countryList.getResult().trim().equalsIgnoreCase("success")) {
                                ArrayList<CountryResponse.CountryDetail> countries = countryList.getData();
                                CountryName.clear();
                                CountryId.clear();
                                for (int i = 0; i < countries.size(); i++) {
                                    CountryName.add(countries.get(i).getCountryName());
                                    CountryId.add(countries.get(i).getCountryId());
                                }
                                if (CountryName.size() == 1) {
                                    selectedCountryID = CountryId.get(0);
                                    country_textInputLayout.getEditText().setText(CountryName.get(0));
                                    country_textInputLayout.getEditText().setEnabled(false);
                                    country_textInputLayout.getEditText().setClickable(false);
                                    String yourJsonStringGetStates = "{\"countryId\":\"" + selectedCountryID + "\"}";
                                    String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getState", yourJsonStringGetStates);
                                    getStateData(postDataStr);
                                }
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the registration. A success result whose status is "0" is treated as a duplicate,
     * shown as "<email label> already exist". Any other status stores the access token, identity,
     * course, the returned profile picture and the studentId, saves userbatch as empty, and opens
     * the dashboard with the back stack cleared. For "no_record" and "error" results, the server's
     * own message is shown.
     */
    private void getRegistrationData(String postDataStr, String email, String name, String mobile, String courseName, String courseId) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getRegistration(postDataStr).enqueue(new Callback<RegistrationResponse>() {
                @Override
                public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                    dismissProgressDialog();
                    try {
                        RegistrationResponse registrationResponse = response.body();
                        if (registrationResponse != null) {
                            if (registrationResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.showAlertDialog(context, registrationResponse.getNo_record().getMsg().trim());
                            } else if (registrationResponse.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.showAlertDialog(context, registrationResponse.getError().getMsg().trim());
                            } else if (registrationResponse.getResult().trim().equalsIgnoreCase("success")) {
                                // Status is compared as the exact trimmed string "0". Any other
                                // value, including an empty one, takes the store-and-continue
                                // branch.
                                if (registrationResponse.getStatus().trim().equals("0")) {
                                    for (int i = 0; i < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); i++) {
                                        CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(i);
                                        if (registrationFields.getActual_field().trim().equalsIgnoreCase("email")) {
                                            Utils.show_Toast(context, registrationFields.getCustom_field_name() + " already exist", Toast.LENGTH_LONG);
                                        }
                                    }
                                } else {
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", registrationResponse.getACCESS_TOKEN().trim());
                                    AppPreferenceManager.getInstance(context).saveString("userEmail", email);
                                    AppPreferenceManager.getInstance(context).saveString("userName", name);
                                    AppPreferenceManager.getInstance(context).saveString("userMobileNumber", mobile);
                                    AppPreferenceManager.getInstance(context).saveString("userCourseName", courseName);
                                    AppPreferenceManager.getInstance(context).saveString("userCourseId", courseId);
                                    AppPreferenceManager.getInstance(context).saveString("userbatch", "");
                                    AppPreferenceManager.getInstance(context).saveString("userprofilePic", registrationResponse.getData().getProfilePic());
                                    AppPreferenceManager.getInstance(context).saveString("studentId", registrationResponse.getData().getStudentId().trim());
                                    gotoActivityAndClearTop(DashboardActivity.class);
                                }
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the mobile and email check. Only "success" moves on to the OTP decision, and "error"
     * shows the server's message as a toast. Any other result is silently ignored, which leaves
     * the user on the form.
     */
    private void getcheckMobileNo(String postDataStr) {
        try {
            if (!Utils.networkAvailable(context)) {
                gotoActivity(NoInternetActivity.class, 1501);
                return;
            }
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).checkMobileNo(postDataStr).enqueue(new Callback<CheckMobileNumberObject>() {
                @Override
                public void onResponse(Call<CheckMobileNumberObject> call, Response<CheckMobileNumberObject> response) {
                    dismissProgressDialog();
                    try {
                        CheckMobileNumberObject checkMobileNumber = response.body();
                        if (checkMobileNumber != null) {
                            if (checkMobileNumber.getResult().trim().equalsIgnoreCase("success")) {
                                callaftermobilenumbervalidcheck();
                            } else if (checkMobileNumber.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.show_Toast(context, checkMobileNumber.getError().getMsg().trim(), 0);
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
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an OTP. Unlike the other calls it shows no progress dialog, so the OTP dialog stays
     * usable while the request runs. On success it toasts myMessage. Failures of the connection
     * kind open the no-internet screen.
     */
    private void getotpviamobile(String postDataStr, String myMessage) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getOTP(postDataStr).enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                    try {
                        SendOTPResponse otpResponse = response.body();
                        if (otpResponse != null) {
                            if (otpResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.showAlertDialog(context, otpResponse.getNo_record().getMsg().trim());
                            } else if (otpResponse.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.showAlertDialog(context, otpResponse.getError().getMsg().trim());
                            } else if (otpResponse.getResult().trim().equalsIgnoreCase("success")) {
                                Utils.show_Toast(context, myMessage, 0);
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body by concatenation from the given number and wraps it with the
     * "sendStudentMobileOTP" action. Both the first send and the resend link come through here.
     */
    private void sendotptostudent(String mobileno) {
        String myMessageStr = "OTP has been sent to " + mobileno;
        String postdatasendotp = "{\"mobile\":\"" + mobileno + "\"}";
        String SendOTPPostDataStr = Utils.getRequestDataString(context, "TEMbl", "sendStudentMobileOTP", postdatasendotp);
        getotpviamobile(SendOTPPostDataStr, myMessageStr);
    }

    /**
     * Combines the number captured when the dialog was built with the entered code into the
     * "verifyStudentMobileOTP" request. The dialog is passed on so the callback can close it.
     */
    private void verifyOTP(String enteredOTP, String mobileno, AlertDialog alertdialog) {

        String postdataverfyotp = "{\"mobile\":\"" + mobileno + "\",\"otp\":\"" + enteredOTP + "\"}";
        String VerifyOTPPostDataStr = Utils.getRequestDataString(context, "TEMbl", "verifyStudentMobileOTP", postdataverfyotp);
        verifyotpviamobile(VerifyOTPPostDataStr, enteredOTP, alertdialog);
    }

    /**
     * On "success" it closes the OTP dialog and registers with the same code the server accepted.
     * On "no_record" or "error" it shows the server's message and leaves the dialog open, so the
     * user can correct the code or ask for a resend.
     */
    private void verifyotpviamobile(String VerifyOTPPostDataStr, String enteredOTP, AlertDialog alertdialog) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
            return;
        }
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).verifyOTP(VerifyOTPPostDataStr).enqueue(new Callback<SendOTPResponse>() {
                @Override
                public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                    dismissProgressDialog();
                    try {
                        SendOTPResponse otpResponse = response.body();
                        if (otpResponse != null) {
                            if (otpResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.showAlertDialog(context, otpResponse.getNo_record().getMsg().trim());
                            } else if (otpResponse.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.showAlertDialog(context, otpResponse.getError().getMsg().trim());
                            } else if (otpResponse.getResult().trim().equalsIgnoreCase("success")) {
                                alertdialog.dismiss();
                                doStudentRegistration(enteredOTP);
                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        gotoActivity(NoInternetActivity.class, 1501);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Entry points used by the shared listener classes
    public static void onResendOtpClick(RegistrationActivity activity, String mobileNo, View view) {
        // Reached from SharedViewClickListener with lambdaId 7: the resend link of
        // the OTP dialog, which asks for a new OTP for the same number.
        activity.sendotptostudent(mobileNo);
    }

    /**
     * In single mode the last selected course wins. In any other mode it prepends and strips a
     * trailing comma: with courses A (ID 2) and B (ID 7) selected in that order, the ID becomes
     * "2", then "7,2", and the names become "B,A". The field text is then set, so COURSE is
     * non-empty at validation and the joined ID is sent.
     */
    public static void onCourseSheetOkClick(RegistrationActivity activity, BottomSheetDialog alertdialog, View v) {
        // Reached from SharedViewClickListener with lambdaId 8: the OK button of the
        // course sheet, which collects the selected courses as showCourseDialog does.
        activity.selectedCourseID = "";
        activity.selectedCourseName = "";
        for (CoursesResponse.CourseDetail detail : activity.coursesResponse.getData()) {
            if (detail.getSelected() != null && detail.getSelected()) {
                if (AppPreferenceManager.getInstance(activity.context).getString("isMultipleCourse", "").equals("0")) {
                    activity.selectedCourseID = detail.getCourseId();
                    activity.selectedCourseName = detail.getCourseName();
                } else {
                    activity.selectedCourseID = String.format("%s,%s", detail.getCourseId(), activity.selectedCourseID).replaceAll(",$", "");
                    activity.selectedCourseName = String.format("%s,%s", detail.getCourseName(), activity.selectedCourseName).replaceAll(",$", "");
                }
            }
        }
        activity.course_textInputLayout.getEditText().setText(activity.selectedCourseName);
        alertdialog.dismiss();
    }

    /**
     * which is the index of the tapped row, and it selects the same entry from genderlist for both
     * the stored value and the field text.
     */
    public static void onGenderChosen(RegistrationActivity activity, ArrayList<String> genderlist, DialogInterface dialog, int which) {
        // Reached from ChoiceDialogClickListener with lambdaId 2: a pick
        // in the gender list.
        activity.selectedGender = genderlist.get(which);
        activity.gender_textInputLayout.getEditText().setText(genderlist.get(which));
    }
}
