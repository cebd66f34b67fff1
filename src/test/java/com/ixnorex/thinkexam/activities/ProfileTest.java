/*
 * Tests the student profile screens against the local portal: changing the photo through the
 * gallery and the image cropper, the edit form's checks and prefilled values, and a mobile-number
 * change confirmed by OTP. Every test enters through profile(), which starts from the dashboard
 * DashboardTest builds and waits until the profile has loaded. The edit tests open
 * UserEditProfileActivity by selecting the profile's edit menu item directly. Results are checked
 * on screen, in the toast, in the stored preferences and in the portal's student record.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import portal.PortalServer;

/** The student's profile from the stand-in: a new photo through the gallery and the cropper, and the edit form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Context context;
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test gets the portal in setUp, and its store holds the S1001 record that the
        // assertions read.
        portal = TestPortal.use(context);
    }

    /** The signed-in student's profile screen, opened from the dashboard's profile icon and loaded. */
    private UserProfileActivity profile() {
        DashboardActivity dashboard = DashboardTest.dashboard();
        click(dashboard.img_profile);
        Intent intent = nextStarted(dashboard);
        assertOpens(UserProfileActivity.class, intent);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The scroll view becomes visible only after the profile data has loaded.
        until(() -> profile.registermainscrollview.getVisibility() == View.VISIBLE);
        return profile;
    }

    @Test
    public void newPhotoIsCroppedAndSaved() throws Exception {
        UserProfileActivity profile = profile();
        assertEquals("Asha Verma", profile.name_value_txtView.getText().toString());
        assertEquals("EN1001", profile.enrollmentnumber_value_txtView.getText().toString());
        // The stored picture URL is read first, so the test can later show that it changed.
        String before = AppPreferenceManager.getInstance(context).getString("userprofilePic", "");

        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 16 by 16 PNG is written to the cache, so the Uri returned from the gallery
            // points to a file that can be decoded.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile.photo_browse);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery request is an ACTION_PICK on external images; its result is returned with
        // the file's Uri.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // That result makes the profile start the cropper for a result.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertOpens(CropImageActivity.class, crop.intent);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        View content = ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The cropper's result code and intent are passed back to the profile as if the cropper
        // had finished on its own.
        click(first((ViewGroup) content));
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        until(() -> "Profile picture updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        String saved = AppPreferenceManager.getInstance(context).getString("userprofilePic", "");
        assertNotEquals(before, saved);
        // The saved URL is the portal's base URL followed by a path under profile for S1001. The
        // store keeps the same path, but with the base URL replaced by "{base}".
        assertTrue(saved.startsWith(portal.getBaseUrl() + "/files/demo01/profile/S1001-"));
        assertEquals("{base}" + saved.substring(portal.getBaseUrl().length()),
                portal.getStore().find("students", "studentId", "S1001").get("profilePic").getAsString());
    }

    @Test
    public void emptyRequiredFieldIsRefusedByTheForm() {
        UserProfileActivity profile = profile();
        // The menu item is selected directly instead of through a real menu.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.edit_profile_option));
        Intent intent = nextStarted(profile);
        assertOpens(UserEditProfileActivity.class, intent);
        UserEditProfileActivity edit = Robolectric.buildActivity(UserEditProfileActivity.class, intent).setup().get();
        assertEquals("Asha Verma", edit.et_Username.getText().toString());
        assertEquals("12 Lake Road", edit.et_address.getText().toString());

        // A name of only spaces counts as empty: the toast appears, the form stays open, and the
        // stored name does not change.
        edit.et_Username.setText("  ");
        click(edit.btn_submit);
        assertEquals("Enter Full Name", ShadowToast.getTextOfLatestToast());
        assertEquals(false, edit.isFinishing());
        assertEquals("Asha Verma", portal.getStore().find("students", "studentId", "S1001").get("name").getAsString());
    }

    @Test
    public void storedCourseIsShownInTheEditForm() {
        UserProfileActivity profile = profile();
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.edit_profile_option));
        UserEditProfileActivity edit = Robolectric.buildActivity(UserEditProfileActivity.class, nextStarted(profile)).setup().get();
        assertTrue(edit.course_textInputLayout.isShown());
        assertEquals("Physics Foundation", edit.et_course.getText().toString());
    }

    @Test
    public void changedMobileIsVerifiedSavedAndShownOnTheProfile() {
        UserProfileActivity profile = profile();
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.edit_profile_option));
        UserEditProfileActivity edit = Robolectric.buildActivity(UserEditProfileActivity.class, nextStarted(profile)).setup().get();
        // Changing the mobile number makes Submit show an OTP dialog. The OTP comes from the
        // store's otps record keyed by the new number.
        edit.et_mobilenumber.setText("9000000099");
        edit.et_address.setText("5 New Street");
        click(edit.btn_submit);
        AlertDialog dialog = until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        JsonObject otp = until(() -> portal.getStore().find("otps", "key", "9000000099"));
        ((EditText) dialog.findViewById(R.id.otp_view)).setText(otp.get("otp").getAsString());
        dialog.findViewById(R.id.btn_validateotp).performClick();
        // The form closes only after the OTP is validated. By then the store holds the new mobile
        // number and address.
        until(edit::isFinishing);

        JsonObject student = portal.getStore().find("students", "studentId", "S1001");
        assertEquals("9000000099", student.get("mobile").getAsString());
        assertEquals("5 New Street", student.get("address").getAsString());
        // Pausing and resuming makes the profile load its data again, which is how it shows the
        // saved values.
        profile.onPause();
        profile.onResume();
        until(() -> "5 New Street".equals(profile.address_value_txtView.getText().toString()));
        assertEquals("9000000099", profile.mobilenumber_value_txtView.getText().toString());
    }

    private static Button first(ViewGroup group) {
        // Only direct children are checked. The first Button found is returned; if there is none,
        // the test fails.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) {
                return (Button) group.getChildAt(i);
            }
        }
        throw new AssertionError("No button");
    }
}
