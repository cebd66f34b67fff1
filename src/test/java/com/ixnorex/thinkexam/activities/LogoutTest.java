package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

/** Logout from the profile's menu, and signing in again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutEndsTheSessionWipesTheAppAndSigningInAgainWorks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PortalServer portal = TestPortal.use(context);
        DashboardActivity dashboard = DashboardTest.dashboard();
        String token = AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", "");

        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.edit_setting));
        Intent profileIntent = nextStarted(dashboard);
        assertOpens(UserProfileActivity.class, profileIntent);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.log_out_option));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent institute = nextStarted(profile);
        assertOpens(InstituteUrlActivity.class, institute);
        assertTrue((institute.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(portal.getStore().session(token));
        assertEquals("", AppPreferenceManager.getInstance(context).getString("studentId", ""));
        assertEquals("", AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", ""));

        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        assertOpens(DashboardActivity.class, nextStarted(login));
        assertEquals("S1001", AppPreferenceManager.getInstance(context).getString("studentId", ""));
    }
}
