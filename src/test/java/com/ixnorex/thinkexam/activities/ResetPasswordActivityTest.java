/*
 * Tests the signed-in student's password change. setUp signs in, builds the profile screen, picks
 * its "Reset Password" menu item and builds the reset screen from the intent that started. Each
 * test fills the three fields through change, which also taps save. It then checks the screen's
 * toast, the next screen started, and the student's password and session in the portal's store.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * The signed-in student's password change, from the profile menu's "Reset Password" (the profile
 * screen is opened as the dashboard opens it; its own data is another part's).
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private Context context;
    private PortalServer portal;
    /**
     * Built in setUp from the intent the profile menu started, so each test begins on a fresh
     * reset screen.
     */
    private ResetPasswordActivity reset;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        assertOpens(DashboardActivity.class, nextStarted(login));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent(context, UserProfileActivity.class)).setup().get();
        // The menu item alone must start the reset screen. The next line captures that intent.
        shadowOf(profile).clickMenuItem(R.id.reset_password_option);
        Intent intent = nextStarted(profile);
        assertOpens(ResetPasswordActivity.class, intent);
        reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void newPasswordSignsInAfterTheChange() {
        // Read before the change so the session can be shown gone from the store afterwards.
        String token = AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", "");
        change("asha@123", "asha@999", "asha@999");
        // A successful change signs the student out and goes back to the institute screen.
        assertOpens(InstituteUrlActivity.class, nextStarted(reset));
        // The old access token no longer has a session in the portal.
        assertNull(portal.getStore().session(token));

        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@999");
        assertOpens(DashboardActivity.class, nextStarted(login));
    }

    /** The screen's own checks, then a wrong old password refused by the portal; the password stays. */
    @Test
    public void emptyOrMalformedFieldsAndAWrongOldPasswordAreRefused() {
        // Each case breaks a single rule, so the toast names the one check that failed.
        change("", "asha@999", "asha@999");
        assertEquals("Enter your old password", ShadowToast.getTextOfLatestToast());
        // "asha" has four characters, under the minimum of six.
        change("asha@123", "asha", "asha");
        assertEquals("Password should contain atleast 6 characters", ShadowToast.getTextOfLatestToast());
        change("asha@123", "asha@999", "asha@998");
        assertEquals("Confirm your new password", ShadowToast.getTextOfLatestToast());
        // Same old and new passwords pass every earlier check, so only the sameness rule refuses
        // them.
        change("asha@123", "asha@123", "asha@123");
        assertEquals("Old and new password can not be same", ShadowToast.getTextOfLatestToast());

        // Clearing the earlier toasts lets until wait for the portal's reply instead of returning
        // the last local toast.
        ShadowToast.reset();
        change("asha@000", "asha@999", "asha@999");
        assertEquals("Incorrect old password", until(ShadowToast::getTextOfLatestToast));
        // The stored password for S1001 is unchanged after the portal's refusal.
        assertEquals("asha@123", portal.getStore().find("students", "studentId", "S1001").get("password").getAsString());
        // No screen was started, so the student stays signed in.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    private void change(String oldPassword, String newPassword, String confirmation) {
        reset.old_password_edit_text.setText(oldPassword);
        reset.new_password_edit_text.setText(newPassword);
        reset.confirm_password_edit_text.setText(confirmation);
        click(reset.btn_SaveRestPswdData);
    }
}
