/*
 * Tests student registration, which starts from the sign-in screen's Sign Up link, against the
 * local portal. setUp opens the form and waits for it to load. fillForm completes it the way a
 * user would: typing, the course, gender, country, state and city pickers, and a photo through the
 * cropper. After Register, the portal stores an OTP keyed by the mobile number, and the tests read
 * it from there, or deliberately enter a different one. Results are checked in the portal's
 * students and otps records, in preferences, and in which screen opens next.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.TestPortal;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import portal.PortalServer;

/** Registration from the sign-in screen's Sign Up, with the mobile OTP the portal texts. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private Context context;
    private PortalServer portal;
    /**
     * Built fresh in every setUp from the intent the Sign Up link starts.
     */
    private RegistrationActivity registration;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        LoginActivity login = StartScreens.pickInstitute("demo");
        click(login.findViewById(R.id.ll_sign_up));
        Intent intent = nextStarted(login);
        assertOpens(RegistrationActivity.class, intent);
        registration = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        // The form's scroll view becomes visible once the institute's registration fields have
        // loaded.
        until(() -> registration.registermainscrollview.getVisibility() == View.VISIBLE);
    }

    @Test
    public void newStudentRegistersWithTheTextedOtpAndSignsInLater() {
        fillForm("nisha@example.com", "9000000009", "nisha@123");
        click(registration.btn_register);
        // Register sends the OTP request, and the portal stores the code keyed by the mobile
        // number.
        JsonObject otp = until(() -> portal.getStore().find("otps", "key", "9000000009"));
        registration.otp_view.setText(otp.get("otp").getAsString());
        click(registration.btn_validateotp);
        assertOpens(DashboardActivity.class, nextStarted(registration));

        JsonObject student = portal.getStore().find("students", "email", "nisha@example.com");
        // Course and city are the first rows of their pickers in fillForm. The uploaded photo
        // leaves profilePic non-empty, and the new studentId is saved to preferences.
        assertEquals("Physics Foundation", student.get("course").getAsString());
        assertEquals("Bengaluru", student.get("city").getAsString());
        assertFalse(student.get("profilePic").getAsString().isEmpty());
        assertEquals(student.get("studentId").getAsString(), AppPreferenceManager.getInstance(context).getString("studentId", ""));

        // Signed out from the profile menu, the new student signs in with the password given.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(profile).clickMenuItem(R.id.log_out_option);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertOpens(InstituteUrlActivity.class, nextStarted(profile));
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "nisha@example.com", "nisha@123");
        assertOpens(DashboardActivity.class, nextStarted(login));
    }

    /** The form's own checks, in the institute's field order; nothing reaches the portal. */
    @Test
    public void emptyOrMalformedFieldsAreRefused() {
        // Each Register shows only the first check that fails, so each field is fixed before the
        // next message can appear.
        click(registration.btn_register);
        assertEquals("Enter Full Name", ShadowToast.getTextOfLatestToast());
        type(registration.username_textInputLayout, "Nisha Rao");
        type(registration.email_textInputLayout, "nisha@example");
        click(registration.btn_register);
        assertEquals("Email invalid", ShadowToast.getTextOfLatestToast());
        type(registration.email_textInputLayout, "nisha@example.com");
        type(registration.mobilenumber_textInputLayout, "9000000009");
        // "meera" has five characters, one short of the six required.
        type(registration.password_textInputLayout, "meera");
        click(registration.btn_register);
        assertEquals("Password should contain at least six characters", ShadowToast.getTextOfLatestToast());
        type(registration.password_textInputLayout, "nisha@123");
        type(registration.confirmpassword_textInputLayout, "meera@124");
        click(registration.btn_register);
        assertEquals("Confirm Password not matched", ShadowToast.getTextOfLatestToast());
        type(registration.confirmpassword_textInputLayout, "nisha@123");
        click(registration.btn_register);
        // Course is checked after the password fields. The empty otps list shows that no check
        // sent anything to the portal.
        assertEquals("Select Course", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.getStore().list("otps").isEmpty());
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndRegistersNoOne() {
        fillForm("nisha@example.com", "9000000009", "nisha@123");
        click(registration.btn_register);
        String sent = until(() -> portal.getStore().find("otps", "key", "9000000009")).get("otp").getAsString();
        // Any six digits other than the code sent will do: 111111 if the sent code is 000000,
        // otherwise 000000.
        registration.otp_view.setText(sent.equals("000000") ? "111111" : "000000");
        click(registration.btn_validateotp);
        // An error alert shows the server's message. No student is stored and no screen is
        // started.
        assertEquals("Invalid OTP. Please try again.", alertMessage());
        assertNull(portal.getStore().find("students", "email", "nisha@example.com"));
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    /** Fills the institute's required fields as a user does: typing, the pickers, the photo through the cropper. */
    private void fillForm(String email, String mobile, String password) {
        type(registration.username_textInputLayout, "Nisha Rao");
        type(registration.email_textInputLayout, email);
        type(registration.mobilenumber_textInputLayout, mobile);
        type(registration.password_textInputLayout, password);
        type(registration.confirmpassword_textInputLayout, password);

        // The course field opens a dialog with a course list; the first row is tapped once it
        // exists, then OK.
        click(registration.course_textInputLayout.getEditText());
        RecyclerView courses = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_CourseList);
        click(until(() -> courses.getChildAt(0)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Row 1 of the gender list and row 0 of the country list are picked.
        pick(registration.gender_textInputLayout, 1);
        pick(registration.country_textInputLayout, 0);
        // States load only after a country is chosen, and cities only after a state, so each list
        // is awaited before it is picked from.
        until(() -> !registration.StateName.isEmpty());
        pick(registration.state_textInputLayout, 0);
        until(() -> !registration.CityName.isEmpty());
        pick(registration.city_textInputLayout, 0);

        click(registration.findViewById(R.id.photo_browse));
        ShadowActivity screen = shadowOf(registration);
        Intent gallery = screen.getNextStartedActivity();
        // The photo is given by absolute path, so the Uri does not depend on the working
        // directory.
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("tools/photo.png").getAbsoluteFile())));
        Intent crop = screen.getNextStartedActivity();
        assertOpens(CropImageActivity.class, crop);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ViewGroup cropScreen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the cropper's root view is tapped, and its result is passed back to
        // the form.
        click(cropScreen.getChildAt(1));
        screen.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The message of the alert the screen shows, waited for. */
    static String alertMessage() {
        // Returns null until a dialog is showing with a non-empty message, so until waits for the
        // alert.
        return until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message == null || message.getText().length() == 0 ? null : message.getText().toString();
        });
    }

    private static void type(TextInputLayout field, String text) {
        field.getEditText().setText(text);
    }

    /** Opens a picker field's list and taps its row {@code position}. */
    private static void pick(TextInputLayout field, int position) {
        click(field.getEditText());
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is clicked with a null view, using its position as both position and id. The
        // helper returns only after the list dialog is dismissed.
        list.getListView().performItemClick(null, position, position);
        until(() -> !list.isShowing());
    }
}
