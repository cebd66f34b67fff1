/*
 * Lets a student edit a profile whose fields, labels, order, visibility and required flags all
 * come from a UserProfileResponse passed in the launching Intent. onCreate seeds the selected IDs
 * and calls prepareUIandArrays. That method fills parallel name/ID lists and calls reorder, which
 * lays out and prefills the form and then calls mentionclick to wire the pickers. Submitting
 * validates the inputs against the registration fields and asks the server to run checkMobileNo.
 * It then either calls updatestudentprofile directly or first runs an OTP send-and-verify dialog.
 * Each network step is an asynchronous Retrofit call whose callback starts the next step.
 */
package com.ixnorex.thinkexam.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.ThinkSaasServices;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.CityList;
import com.ixnorex.thinkexam.pojos.CountryResponse;
import com.ixnorex.thinkexam.pojos.SendOTPResponse;
import com.ixnorex.thinkexam.pojos.StateList;
import com.ixnorex.thinkexam.pojos.UpdateProfileResponse;
import com.ixnorex.thinkexam.pojos.UserProfileResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpListener;
import com.mukesh.OtpView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all form state in instance fields shared by the lifecycle methods, the click handlers and
 * the Retrofit callbacks. Retrofit on Android delivers those callbacks on the main thread, so they
 * can touch views directly. It uses the inherited context, showProgressDialog,
 * dismissProgressDialog and gotoActivity. Every redirect to NoInternetActivity here uses request
 * code 1501, which onActivityResult treats as a signal to close this screen.
 */
public class UserEditProfileActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.et_Username)
    public EditText et_Username;
    @BindView(R.id.username_textInputLayout)
    public TextInputLayout username_textInputLayout;
    @BindView(R.id.et_course)
    public EditText et_course;
    @BindView(R.id.course_textInputLayout)
    public TextInputLayout course_textInputLayout;
    @BindView(R.id.et_mobilenumber)
    public EditText et_mobilenumber;
    @BindView(R.id.mobilenumber_textInputLayout)
    public TextInputLayout mobilenumber_textInputLayout;
    @BindView(R.id.et_gender)
    public EditText et_gender;
    @BindView(R.id.gender_textInputLayout)
    public TextInputLayout gender_textInputLayout;
    @BindView(R.id.et_country)
    public EditText et_country;
    @BindView(R.id.country_textInputLayout)
    public TextInputLayout country_textInputLayout;
    @BindView(R.id.et_state)
    public EditText et_state;
    @BindView(R.id.state_textInputLayout)
    public TextInputLayout state_textInputLayout;
    @BindView(R.id.et_city)
    public EditText et_city;
    @BindView(R.id.city_textInputLayout)
    public TextInputLayout city_textInputLayout;
    @BindView(R.id.et_address)
    public EditText et_address;
    @BindView(R.id.address_textInputLayout)
    public TextInputLayout address_textInputLayout;
    @BindView(R.id.et_zipcode)
    public EditText et_zipcode;
    @BindView(R.id.zipcode_textInputLayout)
    public TextInputLayout zipcode_textInputLayout;
    @BindView(R.id.et_alternate_mobilenumber)
    public EditText et_alternate_mobilenumber;
    @BindView(R.id.alternate_mobilenumber_textInputLayout)
    public TextInputLayout alternate_mobilenumber_textInputLayout;
    @BindView(R.id.et_extra1)
    public EditText et_extra1;
    @BindView(R.id.extra1_textInputLayout)
    public TextInputLayout extra1_textInputLayout;
    @BindView(R.id.et_extra2)
    public EditText et_extra2;
    @BindView(R.id.extra2_textInputLayout)
    public TextInputLayout extra2_textInputLayout;
    @BindView(R.id.et_extra3)
    public EditText et_extra3;
    @BindView(R.id.extra3_textInputLayout)
    public TextInputLayout extra3_textInputLayout;
    @BindView(R.id.et_extra4)
    public EditText et_extra4;
    @BindView(R.id.extra4_textInputLayout)
    public TextInputLayout extra4_textInputLayout;
    @BindView(R.id.et_extra5)
    public EditText et_extra5;
    @BindView(R.id.extra5_textInputLayout)
    public TextInputLayout extra5_textInputLayout;
    @BindView(R.id.et_extra6)
    public EditText et_extra6;
    @BindView(R.id.extra6_textInputLayout)
    public TextInputLayout extra6_textInputLayout;
    @BindView(R.id.et_extra7)
    public EditText et_extra7;
    @BindView(R.id.extra7_textInputLayout)
    public TextInputLayout extra7_textInputLayout;
    /**
     * Hidden in onCreate and made visible only at the end of reorder, after the children have been
     * re-added in server order and prefilled.
     */
    @BindView(R.id.registermainscrollview)
    public ScrollView registermainscrollview;
    @BindView(R.id.et_dob)
    public EditText et_dob;
    @BindView(R.id.dob_textInputLayout)
    public TextInputLayout dob_textInputLayout;
    /**
     * Assigned only when callaftermobilenumbervalidcheck builds an OTP dialog. Both stay null
     * until then, and after several dialogs they point at the views of the newest one.
     */
    public Button btn_validateotp;
    public OtpView otp_view;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Parallel lists: entry i of a name list belongs to entry i of its ID list, so a picker can
     * turn a chosen position into an ID. Every method that refills a pair clears both lists first,
     * so the lists never hold leftovers or duplicates from an earlier load.
     */
    public ArrayList<String> CourseName = new ArrayList<>();
    public ArrayList<String> CourseId = new ArrayList<>();
    /**
     * Seeded in onCreate from the saved profile, so a course picker the user never touches still
     * submits the existing course ID.
     */
    public String selectedCourseName, selectedCourseID;
    public ArrayList<String> CountryName = new ArrayList<>();
    public ArrayList<String> CountryId = new ArrayList<>();
    public ArrayList<String> StateName = new ArrayList<>();
    public ArrayList<String> StateId = new ArrayList<>();
    public ArrayList<String> CityName = new ArrayList<>();
    public ArrayList<String> CityId = new ArrayList<>();
    /**
     * Seeded in onCreate from the saved profile. getStateData resets the state and city pairs to
     * empty strings, and getCityDate resets the city pair, because a new parent choice invalidates
     * the old child choice. The city picker sets the city pair from its list position.
     */
    public String selectedCountryName, selectedCountryID;
    public String selectedStateName, selectedStateID;
    public String selectedCityName, selectedCityID;
    /**
     * Seeded from the saved gender in onCreate. The gender actually sent on save is read from
     * et_gender's text, not from this field.
     */
    public String selectedGender;
    /**
     * Snapshot of the form, taken in btn_submit_click and again in updatestudentprofile. EMAIL and
     * ENROLLMENT_NUMBER are copied from the profile response rather than from any input, so this
     * screen cannot change them.
     */
    public String NAME, EMAIL, COURSE, MOBILE, ALTERNATE_MOBILE, DOB, GENDER;
    public String ADDRESS, CITY, STATE, COUNTRY, ZIPCODE;
    public String ENROLLMENT_NUMBER, EXTRA1, EXTRA2, EXTRA3, EXTRA4, EXTRA5, EXTRA6, EXTRA7;
    /**
     * Formats the picked date of birth with a two-digit day and month, so 5 March 2001 becomes
     * 05-03-2001. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private SimpleDateFormat dformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Read from the launching Intent in onCreate. Nearly every method dereferences it, so the
     * activity depends on that extra being present.
     */
    public UserProfileResponse userProfileResponse;

    /**
     * Copies the course, country, state and city lists from the profile response into the parallel
     * name/ID lists, then builds the form.
     */
    private void prepareUIandArrays() {
        CourseName.clear();
        CourseId.clear();
        // Example: course data [{A, 7}, {B, 9}] yields CourseName [A, B] and CourseId [7, 9], so a
        // picker choosing position 1 gets name B and ID 9.
        for (int i = 0; i < userProfileResponse.getCourseDetail().getData().size(); i++) {
            CourseName.add(userProfileResponse.getCourseDetail().getData().get(i).getCourseName());
            CourseId.add(userProfileResponse.getCourseDetail().getData().get(i).getCourseId());
        }

        CountryName.clear();
        CountryId.clear();
        for (int i = 0; i < userProfileResponse.getCountryDetail().getData().size(); i++) {
            CountryName.add(userProfileResponse.getCountryDetail().getData().get(i).getCountryName());
            CountryId.add(userProfileResponse.getCountryDetail().getData().get(i).getCountryId());
        }

        // State and city data are copied only when present. When the data is null the lists keep
        // their current contents, which on first display means empty. With an empty city list, the
        // city picker shows its "Select ... first" toast instead of opening.
        if (userProfileResponse.getStateDetail().getData() != null) {
            StateName.clear();
            StateId.clear();
            for (int i = 0; i < userProfileResponse.getStateDetail().getData().size(); i++) {
                StateName.add(userProfileResponse.getStateDetail().getData().get(i).getStateName());
                StateId.add(userProfileResponse.getStateDetail().getData().get(i).getStateId());
            }
        }

        if (userProfileResponse.getCityDetail().getData() != null) {
            CityName.clear();
            CityId.clear();
            for (int i = 0; i < userProfileResponse.getCityDetail().getData().size(); i++) {
                CityName.add(userProfileResponse.getCityDetail().getData().get(i).getCityName());
                CityId.add(userProfileResponse.getCityDetail().getData().get(i).getCityId());
            }
        }
        // reorder runs after the lists are filled. It ends by calling mentionclick, so the pickers
        // are wired only once their lists hold data.
        reorder();
    }

    /**
     * Builds the send-OTP request for the given number and hands it to getotpviamobile along with
     * the toast text for success. Example: number 9876500000 gives the JSON
     * {"mobile":"9876500000"}. That JSON is passed to Utils.getRequestDataString with the fixed
     * first argument every request here uses and the action name sendStudentMobileOTP.
     */
    private void sendotptostudent(final String MOBILE) {
        String success_msg = "OTP has been sent to " + MOBILE;
        String json = "{\"mobile\":\"" + MOBILE + "\"}";
        String encryptedRequestString = Utils.getRequestDataString(context, "TEMbl", "sendStudentMobileOTP", json);
        getotpviamobile(encryptedRequestString, success_msg);
    }

    /**
     * Asks the server whether the entered mobile number may be used; this is the gate before any
     * OTP or profile update. With no network it opens NoInternetActivity instead of calling. A
     * "success" result continues to callaftermobilenumbervalidcheck. An "error" result shows the
     * server's message in a toast and stops. Any other result stops silently, and a null body
     * stops with an alert.
     */
    private void getcheckMobileNo(String encryptedRequestString) {

        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                // The progress dialog opened here is closed first thing in both onResponse and
                // onFailure.
                showProgressDialog();
                Call<CheckMobileNumberObject> addToCartObjectCall = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).checkMobileNo(encryptedRequestString);
                addToCartObjectCall.enqueue(new Callback<CheckMobileNumberObject>() {
                    @Override
                    public void onResponse(Call<CheckMobileNumberObject> call, Response<CheckMobileNumberObject> response) {
                        dismissProgressDialog();
                        try {
                            // Retrofit returns a null body for non-2xx HTTP responses, so those
                            // fall to the generic connection alert below.
                            CheckMobileNumberObject checkMobileNumberObject = response.body();
                            if (checkMobileNumberObject != null) {
                                // The result is trimmed and compared ignoring case, so " Success "
                                // and "SUCCESS" both count as success.
                                if (checkMobileNumberObject.getResult().trim().equalsIgnoreCase("success")) {
                                    callaftermobilenumbervalidcheck();
                                } else if (checkMobileNumberObject.getResult().trim().equalsIgnoreCase("error")) {
                                    Utils.show_Toast(context, checkMobileNumberObject.getError().getMsg().trim(), 1);
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception ex) {
                            // Exceptions here, such as a missing error object behind an "error"
                            // result, are only printed. The progress dialog is already gone, and
                            // the user stays on the form.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckMobileNumberObject> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts, unknown hosts and refused connections redirect to
                        // NoInternetActivity. Any other failure is printed, and the user stays on
                        // the form with no message.
                        if (t instanceof SocketTimeoutException
                                || t instanceof UnknownHostException
                                || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Snapshots every input into the upper-case fields, validates them against the server's
     * registration field list and, if all pass, sends the checkMobileNo request. Validation stops
     * at the first failing field in the server's list order. It then shows one toast, focuses that
     * input and asks for the soft keyboard, so the user fixes fields one at a time.
     */
    @OnClick(R.id.btn_submit)
    public void btn_submit_click() {
        // Fetched once and used by every failure branch to raise the keyboard on the field that
        // was just focused. SHOW_IMPLICIT is only a hint, so the system may decline to show it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

        NAME = et_Username.getText().toString().trim();
        // Email and enrollment number are not editable here; they come from the profile response
        // so the checkMobileNo request can identify the student.
        EMAIL = userProfileResponse.getPersonalDetail().getData().getEmail();
        COURSE = et_course.getText().toString().trim();
        MOBILE = et_mobilenumber.getText().toString().trim();
        ALTERNATE_MOBILE = et_alternate_mobilenumber.getText().toString().trim();
        DOB = et_dob.getText().toString().trim();
        GENDER = et_gender.getText().toString().trim();
        ENROLLMENT_NUMBER = userProfileResponse.getPersonalDetail().getData().getEnrollmentNo();
        ADDRESS = et_address.getText().toString().trim();
        COUNTRY = et_country.getText().toString().trim();
        STATE = et_state.getText().toString().trim();
        CITY = et_city.getText().toString().trim();
        ZIPCODE = et_zipcode.getText().toString().trim();
        EXTRA1 = et_extra1.getText().toString().trim();
        EXTRA2 = et_extra2.getText().toString().trim();
        EXTRA3 = et_extra3.getText().toString().trim();
        EXTRA4 = et_extra4.getText().toString().trim();
        EXTRA5 = et_extra5.getText().toString().trim();
        EXTRA6 = et_extra6.getText().toString().trim();
        EXTRA7 = et_extra7.getText().toString().trim();

//validations start here

        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            // Each registration field is matched by its trimmed unique_name, ignoring case, and
            // unique_name values not listed below are skipped. A field is checked only when
            // visible_field is the string "1", so a hidden field is never checked even if it is
            // marked mandatory.
            if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("name")) {
                //NAME
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    // The emptiness check runs only when mandatory is also "1". Text inputs such
                    // as name, address and the extras only need to be non-empty after trimming, so
                    // "   " counts as empty.
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (NAME.length() == 0) {
                            // The toast uses the server's custom field name, so its wording
                            // matches the hint reorder put on the same input.
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_Username.requestFocus();
                            imm.showSoftInput(et_Username, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }

                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("mobile")) {
                //MOBILENUMBER
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        // Only presence is checked locally. Whether the number is acceptable is
                        // left to the checkMobileNo request sent after validation.
                        if (MOBILE.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_mobilenumber.requestFocus();
                            imm.showSoftInput(et_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }

                    }
                }


            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("group")) {

                //COURSE
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        // Picker-backed fields (course, gender, country, state, city, dob) say
                        // "Select" rather than "Enter". They treat empty, "0" or "null" in any
                        // case as unset, which are the same values reorder refuses to prefill.
                        if (TextUtils.isEmpty(COURSE) || COURSE.equalsIgnoreCase("0") || COURSE.equalsIgnoreCase("") || COURSE.equalsIgnoreCase("null") || COURSE == null) {
                            Utils.show_Toast(context, "Select " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_course.requestFocus();
                            imm.showSoftInput(et_course, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }

                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("gender")) {
                //GENDER
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(GENDER) || GENDER.equalsIgnoreCase("0") || GENDER.equalsIgnoreCase("") || GENDER.equalsIgnoreCase("null") || GENDER == null) {
                            Utils.show_Toast(context, "Select " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_gender.requestFocus();
                            imm.showSoftInput(et_gender, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("address")) {
                //ADDRESS
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ADDRESS.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_address.requestFocus();
                            imm.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("country")) {
                //COUNTRY
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(COUNTRY) || COUNTRY.equalsIgnoreCase("0") || COUNTRY.equalsIgnoreCase("") || COUNTRY.equalsIgnoreCase("null") || COUNTRY == null) {
                            Utils.show_Toast(context, "Select " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_country.requestFocus();
                            imm.showSoftInput(et_country, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("state")) {
                //STATE
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(STATE) || STATE.equalsIgnoreCase("0") || STATE.equalsIgnoreCase("") || STATE.equalsIgnoreCase("null") || STATE == null) {
                            Utils.show_Toast(context, "Select " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_state.requestFocus();
                            imm.showSoftInput(et_state, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("city")) {
                //CITY
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(CITY) || CITY.equalsIgnoreCase("0") || CITY.equalsIgnoreCase("") || CITY.equalsIgnoreCase("null") || CITY == null) {
                            Utils.show_Toast(context, "Select " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name() + " required", 0);
                            et_city.requestFocus();
                            imm.showSoftInput(et_city, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("zipcode")) {
                //ZIPCODE
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    // When mandatory, an empty zipcode is rejected, then anything shorter than
                    // three characters. When optional, an empty zipcode passes but one or two
                    // characters are still rejected. Example: "12" fails either way, "" fails only
                    // when mandatory, and "560" passes.
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {

                        if (ZIPCODE.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_zipcode.requestFocus();
                            imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if (ZIPCODE.length() < 3) {
                            Utils.show_Toast(context, userProfileResponse.getRegistration_fields().get(i).getCustom_field_name() + " should contain at least three characters", 0);
                            et_zipcode.requestFocus();
                            imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else {
                        if (ZIPCODE.length() > 0) {
                            if (ZIPCODE.length() < 3) {
                                Utils.show_Toast(context, userProfileResponse.getRegistration_fields().get(i).getCustom_field_name() + " should contain at least three characters", 0);
                                et_zipcode.requestFocus();
                                imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("phone")) {
                //ALTERNATE NUMBER

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    // The alternate number follows the zipcode pattern with a minimum of four
                    // characters. Example: "123" fails whether or not the field is mandatory,
                    // while an empty value fails only when it is mandatory.
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ALTERNATE_MOBILE.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_alternate_mobilenumber.requestFocus();
                            imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if (ALTERNATE_MOBILE.length() < 4) {
                            Utils.show_Toast(context, userProfileResponse.getRegistration_fields().get(i).getCustom_field_name() + " should be between 4 to 15 digits", 0);
                            et_alternate_mobilenumber.requestFocus();
                            imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else {
                        if (ALTERNATE_MOBILE.length() > 0) {
                            if (ALTERNATE_MOBILE.length() < 4) {
                                Utils.show_Toast(context, userProfileResponse.getRegistration_fields().get(i).getCustom_field_name() + " should be between 4 to 15 digits", 0);
                                et_alternate_mobilenumber.requestFocus();
                                imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    }

                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra1")) {
                //EXTRA1
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        // extra1 to extra7 are free-text fields whose labels come from the server,
                        // and each only has to be non-empty when mandatory.
                        if (EXTRA1.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra1.requestFocus();
                            imm.showSoftInput(et_extra1, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }


            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra2")) {

                //EXTRA2
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA2.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra2.requestFocus();
                            imm.showSoftInput(et_extra2, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra3")) {
                //EXTRA3
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA3.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra3.requestFocus();
                            imm.showSoftInput(et_extra3, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra4")) {

                //EXTRA4
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA4.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra4.requestFocus();
                            imm.showSoftInput(et_extra4, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra5")) {
                //EXTRA5
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA5.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra5.requestFocus();
                            imm.showSoftInput(et_extra5, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra6")) {
                //EXTRA6
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA6.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra6.requestFocus();
                            imm.showSoftInput(et_extra6, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }


                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra7")) {
                //EXTRA7
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA7.length() == 0) {
                            Utils.show_Toast(context, "Enter " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_extra7.requestFocus();
                            imm.showSoftInput(et_extra7, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("dob")) {
                //DOB
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {

                    // The date of birth is normally filled by the date picker in mentionclick, so
                    // an empty value here means nothing was picked and no saved date was
                    // prefilled.
                    if (userProfileResponse.getRegistration_fields().get(i).getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(DOB) || DOB.equalsIgnoreCase("0") || DOB.equalsIgnoreCase("") || DOB.equalsIgnoreCase("null") || DOB == null) {
                            Utils.show_Toast(context, "Select " + userProfileResponse.getRegistration_fields().get(i).getCustom_field_name(), 0);
                            et_dob.requestFocus();
                            imm.showSoftInput(et_dob, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }

                    }
                }

            }

        }

//validations end here


        String encryptedRequestString = "{\"mobile\":\"" + MOBILE + "\",\"email\":\"" + EMAIL + "\",\"flag\":\"0\",\"enrollmentNo\":\"" + ENROLLMENT_NUMBER + "\"}";
        // The request JSON carries the entered mobile, the profile's email and enrollment number,
        // and flag "0". It is plain concatenated JSON, despite the variable name, and
        // Utils.getRequestDataString receives it with the action checkMobileNo.
        String CHECKVALUE = Utils.getRequestDataString(context, "TEMbl", "checkMobileNo", encryptedRequestString);
        getcheckMobileNo(CHECKVALUE);

    }

    /**
     * Decides whether the entered mobile number must be confirmed by OTP before saving. Without an
     * OTP it saves at once with an empty OTP. With one it sends the code and opens a dialog whose
     * validate button drives verifyOTP. Example: saved 9876543210 and entered 9876543210 means
     * save directly. Entered 9876500000, with the mobile field visible and verify_field "1", means
     * the OTP dialog opens.
     */
    private void callaftermobilenumbervalidcheck() {

        Boolean isallow = false;
        // Any "mobile" entry with both visible_field and verify_field set to "1" turns
        // verification on, and nothing in the loop turns it off again.
        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("mobile")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")
                        && userProfileResponse.getRegistration_fields().get(i).getVerify_field().trim().equalsIgnoreCase("1")
                ) {
                    isallow = true;
                }
            }

        }
        // an OTP is only needed when the mobile number was changed
        if (userProfileResponse.getPersonalDetail().getData().getMobile().trim().equalsIgnoreCase(MOBILE)) {
            // The saved number is trimmed before comparing, and MOBILE was trimmed in
            // btn_submit_click, so surrounding spaces never count as a change.
            isallow = false;
        }
        if (isallow) {
            // The OTP request goes out before the dialog is built. getotpviamobile shows no
            // progress dialog, so the OTP dialog appears while that request is still running.
            sendotptostudent(MOBILE);
            // Inflated without a parent because the AlertDialog built below hosts the view.
            final View studentliveclassesdialog = getLayoutInflater().inflate(R.layout.layout_otpvalidate, null);

            TextView txt_otp = studentliveclassesdialog.findViewById(R.id.otp_txt2);
            otp_view = studentliveclassesdialog.findViewById(R.id.otp_view);
            btn_validateotp = studentliveclassesdialog.findViewById(R.id.btn_validateotp);
            TextView enteredwrongnumber_txtView = studentliveclassesdialog.findViewById(R.id.enteredwrongnumber_txtView);
            TextView resend_otp_txtView = studentliveclassesdialog.findViewById(R.id.resend_otp_txtView);
            txt_otp.setText("OTP has been sent to " + MOBILE);
            // The listener only logs the entered code. Verification waits until the validate
            // button is pressed.
            otp_view.setListener(new OtpListener() {
                @Override
                public void onOtpEntered(String otp) {
                    //otp entered

                    Log.d("onOtpEntered=>", otp);
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(UserEditProfileActivity.this);
            builder.setView(studentliveclassesdialog);
            // Back presses and outside touches do not close the dialog. In this class it closes
            // only through the "entered wrong number" link or after a successful verification in
            // verifyotpviamobile.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // Closing the dialog returns the user to the form. Submitting again reruns validation,
            // the mobile check and, if still needed, a fresh OTP send.
            enteredwrongnumber_txtView.setOnClickListener(view -> {
                dialog.dismiss();
            });
            // Copied into a local so the resend and validate buttons keep using the number this
            // dialog was opened for, even if a later submit reassigns the MOBILE field.
            final String finalMOBILE = MOBILE;
            resend_otp_txtView.setOnClickListener(view -> {
                sendotptostudent(finalMOBILE);
            });

            final String finalMOBILE1 = MOBILE;
            btn_validateotp.setOnClickListener(view -> {
                // The dialog is passed along so verifyotpviamobile can dismiss it only after the
                // server accepts the code.
                verifyOTP(otp_view.getOTP(), finalMOBILE1, dialog);
            });

        } else {
            // An empty string is sent under the "otp" key when no verification was required.
            updatestudentprofile("");
        }

    }

    /**
     * Example: mobile 9876500000 and code 1234 give {"mobile":"9876500000","otp":"1234"}. That
     * JSON goes to Utils.getRequestDataString with the action verifyStudentMobileOTP, and the
     * result goes to verifyotpviamobile.
     */
    private void verifyOTP(String OTP, String mobileNumber, AlertDialog dialog) {
        String json = "{\"mobile\":\"" + mobileNumber + "\",\"otp\":\"" + OTP + "\"}";
        String encryptedRequestString = Utils.getRequestDataString(context, "TEMbl", "verifyStudentMobileOTP", json);
        verifyotpviamobile(encryptedRequestString, OTP, dialog);


    }


    /**
     * Wires the click handlers that let picker-backed fields be chosen rather than typed. It is
     * called at the end of reorder, after the form is built.
     */
    private void mentionclick() {
        // Course, gender, country and state clicks go to separate listener objects, each given
        // this activity. The date of birth and city pickers are defined inline below.
        et_course.setOnClickListener(new EditProfileCourseClickListener(UserEditProfileActivity.this));
        et_gender.setOnClickListener(new EditProfileGenderClickListener(UserEditProfileActivity.this));
        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, and setMaxDate uses the same instant, so no
                // future birth date can be chosen.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new
                        DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.set(selectedyear, selectedmonth, selectedday); // Note: zero based!
                        // Example: picking 5 March 2001 delivers selectedmonth 2.
                        // GregorianCalendar counts months the same way, so dformat prints
                        // 05-03-2001 into et_dob.
                        String strdate = dformat.format(calendar.getTime());
                        et_dob.setText(strdate);
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
                mDatePicker.show();
            }
        });


        // The country and state listeners receive this activity, through which they can reach its
        // public list and selection fields.
        et_country.setOnClickListener(new EditProfileCountryClickListener(UserEditProfileActivity.this));

        et_state.setOnClickListener(new EditProfileStateClickListener(UserEditProfileActivity.this));

        // The city picker needs a loaded city list. When the list is empty, the toast borrows the
        // state field's current hint as its label, so a server label "Province" gives "Select
        // Province first".
        et_city.setOnClickListener(v -> {
            if (CityName.size() == 0) {
                Utils.show_Toast(context, "Select " + state_textInputLayout.getHint().toString().trim() + " first", 0);
            } else {
                // The options array is built from CityName in order, so the clicked position
                // indexes CityId at the same position.
                final CharSequence[] options = CityName.toArray(new CharSequence[CityName.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(city_textInputLayout.getHint().toString().trim());
                builder.setItems(options, (dialogInterface, item) -> {
                    // The city ID, not the displayed name, is what updatestudentprofile later
                    // sends under the "city" key.
                    selectedCityID = CityId.get(item);
                    selectedCityName = CityName.get(item);
                    et_city.setText(CityName.get(item));
                });
                builder.create().show();
            }
        });

    }

    /**
     * Loads the states for the given country ID and replaces the state lists. With no network it
     * opens NoInternetActivity instead. A "no_record" or "error" result opens shownocoursefound,
     * whose OK button closes this screen.
     */
    final void getStateData(String countryID) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                showProgressDialog();
                Call<StateList> addToCartObjectCall = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).getStateResponse(countryID);
                addToCartObjectCall.enqueue(new Callback<StateList>() {
                    @Override
                    public void onResponse(Call<StateList> call, Response<StateList> response) {
                        dismissProgressDialog();
                        try {
                            StateList courseResponseObject = response.body();
                            if (courseResponseObject != null) {
                                if (courseResponseObject.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("success")) {
                                    // On success the old state entries are dropped and the lists
                                    // rebuilt in the order the server returned.
                                    ArrayList<StateList.States> STATTATE = courseResponseObject.getData();

                                    StateName.clear();
                                    StateId.clear();
                                    for (int i = 0; i < STATTATE.size(); i++) {
                                        StateName.add(STATTATE.get(i).getStateName());
                                        StateId.add(STATTATE.get(i).getStateId());
                                    }
                                    // The previously chosen state and city belong to the old
                                    // country, so both selections and their texts are cleared. The
                                    // user must pick them again, or updatestudentprofile sends "0"
                                    // for them.
                                    selectedStateName = "";
                                    selectedStateID = "";
                                    selectedCityName = "";
                                    selectedCityID = "";
                                    et_state.setText("");
                                    et_city.setText("");
                                }
                            } else {
                                // A null body, which Retrofit gives for non-2xx responses, shows
                                // the generic connection alert and leaves the lists unchanged.
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<StateList> call, Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only the three connection-related exception types redirect; other
                        // failures are printed and leave the form as it was.
                        if (t instanceof SocketTimeoutException
                                || t instanceof UnknownHostException
                                || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }

                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }


    /**
     * Shows a non-cancelable message whose only button finishes the activity. Any failed lookup
     * that calls it therefore ends the editing session without saving.
     */
    public void shownocoursefound(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            UserEditProfileActivity.this.finish();
        });
        builder.show();
    }

    /**
     * Returning from request code 1501, the code every redirect to NoInternetActivity here uses,
     * closes this screen whatever the result code. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1501) {
                finish();
            }
        } else {
            if (requestCode == 1501) {
                finish();
            }
        }
    }

    /**
     * Sets up the toolbar, reads the profile from the Intent, seeds the selections and builds the
     * form. setContentView and ButterKnife.bind must run before any bound field is touched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Everything sits in one try, so a missing extra or a null part of the response stops
        // setup with only a printed stack trace. The form then stays hidden, because only reorder
        // makes the scroll view visible.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_userprofileactivity);
            ButterKnife.bind(this);
            registermainscrollview.setVisibility(View.GONE);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Edit Profile");
            // A stored theme_textColor of "0" gives a white title. Anything else, including the
            // empty default when nothing is stored, gives black.
            final String backbuttoncolor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (backbuttoncolor.trim().equalsIgnoreCase("0")) {
                myToolbar.setTitleTextColor(Color.WHITE);
            } else {
                myToolbar.setTitleTextColor(Color.BLACK);
            }
            // The whole profile, including the registration field list and the course, country,
            // state and city lists, travels as one Serializable Intent extra under the key
            // "userProfileResponse".
            userProfileResponse = (UserProfileResponse) getIntent().getSerializableExtra("userProfileResponse");

            // Seeding the selections from the saved profile means fields the user leaves alone are
            // saved with their existing IDs.
            selectedCourseName = userProfileResponse.getPersonalDetail().getData().getCourseName();
            selectedCourseID = userProfileResponse.getPersonalDetail().getData().getCourseId();
            selectedGender = userProfileResponse.getPersonalDetail().getData().getGender();
            selectedCountryName = userProfileResponse.getPersonalDetail().getData().getCountryName();
            selectedCountryID = userProfileResponse.getPersonalDetail().getData().getCountryId();
            selectedStateName = userProfileResponse.getPersonalDetail().getData().getStateName();
            selectedStateID = userProfileResponse.getPersonalDetail().getData().getStateId();
            selectedCityName = userProfileResponse.getPersonalDetail().getData().getCityName();
            selectedCityID = userProfileResponse.getPersonalDetail().getData().getCityId();
            // Runs only after userProfileResponse and the selections are set, because
            // prepareUIandArrays and reorder read both.
            prepareUIandArrays();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * EventBus delivers posted Boolean events to this method only while the activity is
     * registered, between onResume and onPause. A false value opens NoInternetActivity with
     * request code 1501.
     */
    @Subscribe
    public void onEvent(Boolean isconnected) {
        if (!isconnected) {
            gotoActivity(NoInternetActivity.class, 1501);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button, and the item is still passed to
        // the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register call in onResume. EventBus rejects
        // registering the same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Registered before super.onResume, so connectivity events posted from then on reach
        // onEvent while the screen is in the foreground.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    /**
     * Rebuilds the form so fields appear in the server's registration order with the server's
     * labels, shows only fields whose visible_field is "1", and prefills each shown input. It
     * relies on fixed child positions in mainllforviews: 0 name, 1 mobile, 2 course, 3 gender, 4
     * address, 5 country, 6 state, 7 city, 8 zipcode, 9 alternate phone, 10 to 16 extra1 to
     * extra7, 17 dob, and 18 a final view always appended last.
     */
    public void reorder() {
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.mainllforviews);

        // GET THE CHILD VIEWS
        int n = parentLayout.getChildCount();
        // The children are captured before removeAllViews, because afterwards getChildAt can no
        // longer reach them.
        View[] views = new View[n];
        for (int i = 0; i < n; ++i) {
            views[i] = parentLayout.getChildAt(i);
        }

        // From here, a view reappears only if its field is listed and visible. Example: fields
        // [dob, name, mobile hidden] give dob, then name, then views[18]. An input left out is not
        // displayed, and reorder never sets its text, but btn_submit_click still reads it.
        parentLayout.removeAllViews();
        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("name")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[0]);

                    // The hint becomes the server's trimmed custom field name, so the same label
                    // appears on the form and in the validation toasts.
                    username_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    // The saved value is shown unless it is empty, "0" or "null" in any case; then
                    // the input is left blank. Example: a saved value "0" leaves the name blank,
                    // which a mandatory name then rejects on submit.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getName()) && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getName() != null) {
                        et_Username.setText(userProfileResponse.getPersonalDetail().getData().getName());
                    } else {
                        et_Username.setText("");
                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("mobile")) {

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[1]);
                    mobilenumber_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getMobile()) && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getMobile() != null) {
                        et_mobilenumber.setText(userProfileResponse.getPersonalDetail().getData().getMobile());
                    } else {
                        et_mobilenumber.setText("");
                    }
                }
            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("group")) {

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[2]);
                    course_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    // The course input shows the saved course name. The ID sent on save comes from
                    // selectedCourseID, seeded in onCreate, not from this text.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCourseName()) && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCourseName() != null) {
                        et_course.setText(userProfileResponse.getPersonalDetail().getData().getCourseName());
                    } else {
                        et_course.setText("");
                    }


                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("gender")) {

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[3]);
                    gender_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getGender()) && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getGender() != null) {
                        et_gender.setText(userProfileResponse.getPersonalDetail().getData().getGender());
                    } else {
                        et_gender.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("address")) {

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[4]);
                    address_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getAddress()) && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getAddress() != null) {
                        et_address.setText(userProfileResponse.getPersonalDetail().getData().getAddress());
                    } else {
                        et_address.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("country")) {

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[5]);
                    country_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    // Country, state and city inputs show names only. Their IDs were seeded into
                    // the selected fields in onCreate and stay in step with the names until a
                    // picker or loader changes them.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCountryName()) && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCountryName() != null) {
                        et_country.setText(userProfileResponse.getPersonalDetail().getData().getCountryName());
                    } else {
                        et_country.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("state")) {

                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[6]);
                    state_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getStateName()) && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getStateName() != null) {
                        et_state.setText(userProfileResponse.getPersonalDetail().getData().getStateName());
                    } else {
                        et_state.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("city")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[7]);
                    city_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCityName()) && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCityName() != null) {
                        et_city.setText(userProfileResponse.getPersonalDetail().getData().getCityName());
                    } else {
                        et_city.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("zipcode")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[8]);
                    zipcode_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getZipcode()) && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getZipcode() != null) {
                        et_zipcode.setText(userProfileResponse.getPersonalDetail().getData().getZipcode());
                    } else {
                        et_zipcode.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("phone")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    // The "phone" registration field maps to the alternate mobile input and is
                    // prefilled from the profile's phone value.
                    parentLayout.addView(views[9]);
                    alternate_mobilenumber_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getPhone()) && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getPhone() != null) {
                        et_alternate_mobilenumber.setText(userProfileResponse.getPersonalDetail().getData().getPhone());
                    } else {
                        et_alternate_mobilenumber.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra1")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[10]);
                    extra1_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra1()) && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra1() != null) {
                        et_extra1.setText(userProfileResponse.getPersonalDetail().getData().getExtra1());
                    } else {
                        et_extra1.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra2")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[11]);
                    extra2_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra2()) && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra2() != null) {
                        et_extra2.setText(userProfileResponse.getPersonalDetail().getData().getExtra2());
                    } else {
                        et_extra2.setText("");
                    }


                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra3")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[12]);
                    extra3_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra3()) && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra3() != null) {
                        et_extra3.setText(userProfileResponse.getPersonalDetail().getData().getExtra3());
                    } else {
                        et_extra3.setText("");
                    }

                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra4")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[13]);
                    extra4_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra4()) && !userProfileResponse.getPersonalDetail().getData().getExtra4().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra4().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra4().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra4() != null) {
                        et_extra4.setText(userProfileResponse.getPersonalDetail().getData().getExtra4());
                    } else {
                        et_extra4.setText("");
                    }


                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra5")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[14]);
                    extra5_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra5()) && !userProfileResponse.getPersonalDetail().getData().getExtra5().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra5().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra5().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra5() != null) {
                        et_extra5.setText(userProfileResponse.getPersonalDetail().getData().getExtra5());
                    } else {
                        et_extra5.setText("");
                    }
                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra6")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[15]);
                    extra6_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra6()) && !userProfileResponse.getPersonalDetail().getData().getExtra6().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra6().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra6().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra6() != null) {
                        et_extra6.setText(userProfileResponse.getPersonalDetail().getData().getExtra6());
                    } else {
                        et_extra6.setText("");
                    }
                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("extra7")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[16]);
                    extra7_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra7()) && !userProfileResponse.getPersonalDetail().getData().getExtra7().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra7().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra7().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra7() != null) {
                        et_extra7.setText(userProfileResponse.getPersonalDetail().getData().getExtra7());
                    } else {
                        et_extra7.setText("");
                    }
                }

            } else if (userProfileResponse.getRegistration_fields().get(i).getUnique_name().trim().equalsIgnoreCase("dob")) {
                if (userProfileResponse.getRegistration_fields().get(i).getVisible_field().trim().equalsIgnoreCase("1")) {
                    parentLayout.addView(views[17]);
                    dob_textInputLayout.setHint(userProfileResponse.getRegistration_fields().get(i).getCustom_field_name().trim());
                    // The stored date of birth is shown exactly as saved, without reformatting. A
                    // date picked afterwards replaces it in dd-MM-yyyy form.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getDob()) && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getDob() != null) {
                        et_dob.setText(userProfileResponse.getPersonalDetail().getData().getDob());
                    } else {
                        et_dob.setText("");
                    }


                }

            }
        }

// the last child is always added
        parentLayout.addView(views[18]);
        // Made visible only after every child is placed, so the layout-order version of the form
        // is never shown.
        registermainscrollview.setVisibility(View.VISIBLE);

        // Called last so the click handlers attach to inputs that are already in their final
        // places and prefilled.
        mentionclick();
    }

    /**
     * Loads the cities for the given state ID and replaces the city lists. With no network it
     * opens NoInternetActivity instead. A "no_record" or "error" result opens shownocoursefound,
     * which closes the screen.
     */
    final void getCityDate(String stateID) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                showProgressDialog();
                Call<CityList> addToCartObjectCall = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).getCityResponse(stateID);
                addToCartObjectCall.enqueue(new Callback<CityList>() {
                    @Override
                    public void onResponse(Call<CityList> call, Response<CityList> response) {
                        dismissProgressDialog();
                        try {
                            CityList courseResponseObject = response.body();
                            if (courseResponseObject != null) {
                                if (courseResponseObject.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("success")) {
                                    ArrayList<CityList.Cities> CITY = courseResponseObject.getData();

                                    // The city lists are cleared and rebuilt in server order,
                                    // keeping CityName and CityId aligned position by position for
                                    // the city picker.
                                    CityName.clear();
                                    CityId.clear();
                                    for (int i = 0; i < CITY.size(); i++) {
                                        CityName.add(CITY.get(i).getCityName());
                                        CityId.add(CITY.get(i).getCityId());
                                    }
                                    // Only the city selection is reset. The chosen state stays,
                                    // since these cities belong to it.
                                    selectedCityName = "";
                                    selectedCityID = "";
                                    et_city.setText("");
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Loads the country list for the given ID and rebuilds the country lists. Unlike the state and
     * city loaders, it leaves every current selection and text untouched.
     */
    private void getCountryData(String courseId) {

        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                showProgressDialog();
                Call<CountryResponse> addToCartObjectCall = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).getCountry(courseId);
                addToCartObjectCall.enqueue(new Callback<CountryResponse>() {
                    @Override
                    public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                        dismissProgressDialog();
                        try {
                            CountryResponse courseResponseObject = response.body();
                            if (courseResponseObject != null) {
                                if (courseResponseObject.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("success")) {
                                    ArrayList<CountryResponse.CountryDetail> Country = courseResponseObject.getData();

                                    CountryName.clear();
                                    CountryId.clear();
                                    for (int i = 0; i < Country.size(); i++) {
                                        CountryName.add(Country.get(i).getCountryName());
                                        CountryId.add(Country.get(i).getCountryId());
                                    }
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Sends the final save request. Unlike the other calls here, it does no network check first,
     * and its connection failures show an alert rather than opening NoInternetActivity, so the
     * user stays on the form with their entries. On "success" it stores the returned access token,
     * the new name and course text and three fixed flag values, then finishes the activity.
     */
    private void updateProfileData(String encryptedRequestString) {
        try {
            showProgressDialog();
            Call<UpdateProfileResponse> callResponseCall = ThinkSaasServices.getInstance()
                    .getServiceInstanceWithOutHeader(context).updateProfileDetail(encryptedRequestString);
            callResponseCall.enqueue(new Callback<UpdateProfileResponse>() {
                @Override
                public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                    dismissProgressDialog();
                    try {

                        UpdateProfileResponse courseResponseObject = response.body();
                        if (courseResponseObject != null) {
                            // "no_record" and "error" show the server's message in an alert and
                            // keep the screen open, so the user can correct the form and submit
                            // again.
                            if (courseResponseObject.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.showAlertDialog(context, courseResponseObject.getNo_record().getMsg().trim());
                            } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.showAlertDialog(context, courseResponseObject.getError().getMsg().trim());
                            } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("success")) {
                                // If a success body carries no token, trim throws. The catch below
                                // prints it, and the screen stays open with no toast and nothing
                                // stored locally.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", courseResponseObject.getACCESS_TOKEN().trim());
                                Toast.makeText(context, "Updated Successfully", Toast.LENGTH_LONG).show();
                                // Name and course name are taken from the on-screen text at the
                                // moment the reply arrives, not from the request JSON.
                                AppPreferenceManager.getInstance(context).saveString("userName", et_Username.getText().toString().trim());
                                AppPreferenceManager.getInstance(context).saveString("userCourseName", et_course.getText().toString().trim());

                                AppPreferenceManager.getInstance(context).saveString("profileupdateornot", "1");
                                AppPreferenceManager.getInstance(context).saveString("testsubmitornot", "1");
                                AppPreferenceManager.getInstance(context).saveString("directtocompleted", "0");
                                // Finishing only after the preference writes means the saved
                                // values are in place once this screen closes.
                                finish();

                            }
                        } else {
                            Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // Other failure types are printed only, leaving the progress dialog dismissed
                    // and no message on screen.
                    if (t instanceof SocketTimeoutException
                            || t instanceof UnknownHostException
                            || t instanceof ConnectException) {
                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Checks the entered OTP with the server. On "success" it dismisses the OTP dialog and saves
     * the profile with that code. On "no_record" or "error" it shows the server's message in an
     * alert while the OTP dialog stays open, so the user can retry or ask for a resend.
     */
    private void verifyotpviamobile(String encryptedRequestString, String OTP, AlertDialog dialog) {

        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {

                // The progress dialog covers the OTP dialog until the reply arrives, and is
                // dismissed first in both callbacks.
                showProgressDialog();
                Call<SendOTPResponse> addToCartObjectCall = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).verifyOTP(encryptedRequestString);
                addToCartObjectCall.enqueue(new Callback<SendOTPResponse>() {
                    @Override
                    public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                        dismissProgressDialog();
                        try {
                            SendOTPResponse courseResponseObject = response.body();
                            if (courseResponseObject != null) {
                                if (courseResponseObject.getResult().trim().equalsIgnoreCase("no_record")) {
                                    Utils.showAlertDialog(context, courseResponseObject.getNo_record().getMsg().trim());
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("error")) {
                                    Utils.showAlertDialog(context, courseResponseObject.getError().getMsg().trim());
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("success")) {
                                    // The dialog is dismissed before updatestudentprofile runs, so
                                    // the save's progress dialog shows over the form rather than
                                    // over the OTP prompt.
                                    dialog.dismiss();
                                    updatestudentprofile(OTP);
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Requests an OTP for the given number and, on "success", shows success_msg in a short toast,
     * for example "OTP has been sent to 9876500000". It shows no progress dialog, so the OTP
     * dialog built right after the call stays usable. The resend link can call it again at any
     * time.
     */
    private void getotpviamobile(String encryptedRequestString, String success_msg) {

        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, 1501);
        } else {
            try {
                Call<SendOTPResponse> addToCartObjectCall = ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context).getOTP(encryptedRequestString);
                addToCartObjectCall.enqueue(new Callback<SendOTPResponse>() {
                    @Override
                    public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                        try {
                            SendOTPResponse courseResponseObject = response.body();
                            if (courseResponseObject != null) {
                                if (courseResponseObject.getResult().trim().equalsIgnoreCase("no_record")) {
                                    Utils.showAlertDialog(context, courseResponseObject.getNo_record().getMsg().trim());
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("error")) {
                                    Utils.showAlertDialog(context, courseResponseObject.getError().getMsg().trim());
                                } else if (courseResponseObject.getResult().trim().equalsIgnoreCase("success")) {
                                    // The toast confirms delivery only after the server reports
                                    // success, while the OTP dialog's own text already states that
                                    // the code was sent.
                                    Toast.makeText(context, success_msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                        t.printStackTrace();
                        // Connection-type failures redirect to NoInternetActivity even with the
                        // OTP dialog open, and the returning result code 1501 then closes this
                        // screen.
                        if (t instanceof SocketTimeoutException
                                || t instanceof UnknownHostException
                                || t instanceof ConnectException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                    }

                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Builds and sends the final save request with the given OTP, which is empty when no
     * verification was needed.
     */
    private void updatestudentprofile(String OTP) {
        String COURSE_ID, STATE_ID, CITY_ID, COUNTRY_ID;


        // The ID choices use COURSE, STATE, CITY and COUNTRY as captured in btn_submit_click,
        // because the inputs are reread only after this block. Empty text sends "0"; otherwise the
        // current selected ID is sent. Example: an empty et_state sends state "0", and a state
        // picked with ID 12 sends "12".
        if (COURSE.length() == 0) {
            COURSE_ID = "0";
        } else {
            COURSE_ID = selectedCourseID;
        }
        if (STATE.length() == 0) {
            STATE_ID = "0";
        } else {
            STATE_ID = selectedStateID;
        }
        if (CITY.length() == 0) {
            CITY_ID = "0";
        } else {
            CITY_ID = selectedCityID;
        }
        if (COUNTRY.length() == 0) {
            COUNTRY_ID = "0";
        } else {
            COUNTRY_ID = selectedCountryID;
        }

        // The inputs are read again here, so the values sent are whatever is on screen when this
        // runs.
        NAME = et_Username.getText().toString().trim();
        EMAIL = userProfileResponse.getPersonalDetail().getData().getEmail();
        COURSE = et_course.getText().toString().trim();
        MOBILE = et_mobilenumber.getText().toString().trim();
        ALTERNATE_MOBILE = et_alternate_mobilenumber.getText().toString().trim();
        DOB = et_dob.getText().toString().trim();
        GENDER = et_gender.getText().toString().trim();
        ENROLLMENT_NUMBER = userProfileResponse.getPersonalDetail().getData().getEnrollmentNo();
        ADDRESS = et_address.getText().toString().trim();
        COUNTRY = et_country.getText().toString().trim();
        STATE = et_state.getText().toString().trim();
        CITY = et_city.getText().toString().trim();
        ZIPCODE = et_zipcode.getText().toString().trim();
        EXTRA1 = et_extra1.getText().toString().trim();
        EXTRA2 = et_extra2.getText().toString().trim();
        EXTRA3 = et_extra3.getText().toString().trim();
        EXTRA4 = et_extra4.getText().toString().trim();
        EXTRA5 = et_extra5.getText().toString().trim();
        EXTRA6 = et_extra6.getText().toString().trim();
        EXTRA7 = et_extra7.getText().toString().trim();


        JSONObject jsonObject1 = null;

        // JSONObject escapes quotes and other special characters in the entered text when it is
        // serialized.
        jsonObject1 = new JSONObject();

        try {
            jsonObject1.put("email", EMAIL);
            jsonObject1.put("name", NAME);
            jsonObject1.put("mobile", MOBILE);
            // courseId, state, city and country carry IDs, not names. pincode carries the zipcode,
            // phone carries the alternate number, and otp carries the verified code or an empty
            // string.
            jsonObject1.put("courseId", COURSE_ID);
            jsonObject1.put("state", STATE_ID);
            jsonObject1.put("city", CITY_ID);
            jsonObject1.put("country", COUNTRY_ID);
            jsonObject1.put("pincode", ZIPCODE);
            jsonObject1.put("gender", GENDER);
            jsonObject1.put("address", ADDRESS);
            jsonObject1.put("dob", DOB);
            jsonObject1.put("enrollment_number", ENROLLMENT_NUMBER);
            jsonObject1.put("extra1", EXTRA1);
            jsonObject1.put("extra2", EXTRA2);
            jsonObject1.put("extra3", EXTRA3);
            jsonObject1.put("extra4", EXTRA4);
            jsonObject1.put("extra5", EXTRA5);
            jsonObject1.put("extra6", EXTRA6);
            jsonObject1.put("extra7", EXTRA7);
            jsonObject1.put("phone", ALTERNATE_MOBILE);
            jsonObject1.put("otp", OTP);
        } catch (JSONException e) {
            // Every key here is a non-null literal and every value a String or null, so this catch
            // is not expected to run. If it does, the request still goes out with the keys put so
            // far.
            e.printStackTrace();
        }
        // The action name setPersonalInfo selects the save operation, and updateProfileData sends
        // the prepared request.
        String encryptedRequestString = Utils.getRequestDataString(context, "TEMbl", "setPersonalInfo", jsonObject1.toString());
        updateProfileData(encryptedRequestString);
    }
}
