/*
 * Drives the sign-in screen under Robolectric against the PortalServer that TestPortal.use sets
 * up, starting each test from a login screen for institute "demo". Each test enters fields with
 * signIn and then checks three things: the latest toast, what the screen started next, and the
 * state left in AppPreferenceManager or in the portal's store. Server replies arrive after signIn
 * returns, so those checks wait with until, while the field checks read their toast at once. The
 * forced sign-in case follows the dialog's Sign In button through to the dashboard and the new
 * session.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Context context;
    private PortalServer portal;
    private LoginActivity login;

    /**
     * Runs before each test, so each one gets a fresh portal and login screen; the portal is kept
     * for the tests that inspect its store.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        login = StartScreens.pickInstitute("demo");
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysSignedOut() {
        signIn(login, "asha@example.com", "asha@124");
        // The server's refusal comes back after signIn returns, so the toast is polled with until
        // rather than read directly.
        assertEquals("Invalid password. Please try again.", until(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(login).getNextStartedActivity());
        // IS_LOGIN is read with false as its default, so the check passes whether the flag was
        // never written or was written false.
        assertFalse(AppPreferenceManager.getInstance(context).getBoolean("IS_LOGIN", false));
    }

    /** Empty or malformed fields are refused on the screen; no request is sent. */
    @Test
    public void emptyOrInvalidFieldsAreRefused() {
        // These toasts are read without waiting, which only works because the screen refuses the
        // fields itself before any request is made.
        signIn(login, "", "asha@123");
        assertEquals("Enter Your Email / Enrollment Number", ShadowToast.getTextOfLatestToast());
        signIn(login, "asha@example", "asha@123");
        assertEquals("Email / Enrollment Number invalid", ShadowToast.getTextOfLatestToast());
        signIn(login, "EN1001", "");
        assertEquals("Enter Your Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty session list for S1001 after the three attempts shows that no sign-in ever
        // reached the portal.
        assertTrue(portal.getStore().sessionsOf("student", "S1001").isEmpty());
    }

    /** Signed in on another device: the dialog's Sign In ends that session and opens the dashboard. */
    @Test
    public void studentSignedInElsewhereCanForceTheSignIn() {
        signIn(login, "EN1002", "ravi@123");
        // The dialog is created only once the portal answers, so both the null check and isShowing
        // are polled.
        until(() -> login.dialogForceSignIn != null && login.dialogForceSignIn.isShowing());
        assertEquals("You are already signed in on another device.", ShadowToast.getTextOfLatestToast());

        click(login.dialogForceSignIn.findViewById(R.id.btn_signIn));
        assertOpens(DashboardActivity.class, nextStarted(login));
        // The seeded session for the other device must be gone from the store once Sign In is
        // confirmed.
        assertNull(portal.getStore().session("seeded-session-ravi-other-device"));
        String token = AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", "");
        // The token the app saved must name a live session in the store whose userId is S1002, the
        // student who forced the sign-in.
        assertEquals("S1002", portal.getStore().session(token).get("userId").getAsString());
    }

    @Test
    public void signUpAndForgotPasswordLinksOpenTheirScreens() {
        // Both links only start screens and need no reply, so the started intents are taken
        // straight from the shadow.
        click(login.findViewById(R.id.ll_sign_up));
        assertOpens(RegistrationActivity.class, shadowOf(login).getNextStartedActivity());
        click(login.findViewById(R.id.tv_forget_pwd));
        assertOpens(ForgetPassword_WithOtp.class, shadowOf(login).getNextStartedActivity());
    }
}
