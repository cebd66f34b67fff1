/*
 * Tests the forgotten-password flow reached from the sign-in screen: a code is requested for an
 * e-mail and may be re-sent to the mobile number. The code is then entered with a new password,
 * after which the old password must be refused and the new one accepted. setUp picks the demo
 * institute, taps the forget link and builds ForgetPassword_WithOtp from the started intent into
 * forgot, which every helper drives. The codes are read not from the screen but from the portal's
 * otps records, found by their to field, so each test enters exactly the code the server issued.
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
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** "Forgot Password?" on the sign-in screen: a code by e-mail, or texted again to the mobile number, and a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordWithOtpTest {

    /**
     * Read for the otps and students records the server writes during each test.
     */
    private PortalServer portal;
    private ForgetPassword_WithOtp forgot;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        // pickInstitute gives the demo institute's sign-in screen; its forget link must start
        // ForgetPassword_WithOtp, which is then built from that very intent.
        LoginActivity login = StartScreens.pickInstitute("demo");
        click(login.findViewById(R.id.tv_forget_pwd));
        Intent intent = nextStarted(login);
        assertOpens(ForgetPassword_WithOtp.class, intent);
        forgot = Robolectric.buildActivity(ForgetPassword_WithOtp.class, intent).setup().get();
    }

    @Test
    public void mailedCodeSetsTheNewPassword() {
        requestCode("asha@example.com");
        // until yields the otps record addressed to the e-mail once it exists; its otp field is
        // the code that is entered.
        submit(until(() -> portal.getStore().find("otps", "to", "asha@example.com")).get("otp").getAsString(), "asha@789");
        signsInWithOnly("asha@789");
    }

    @Test
    public void codeTextedToTheMobileSetsTheNewPassword() {
        requestCode("asha@example.com");
        // The resend link sends the code to the account's mobile number, so after its dialog is
        // confirmed the test looks for an otps record sent to that number.
        click(forgot.txt_resend);
        confirm();
        submit(until(() -> portal.getStore().find("otps", "to", "9000000001")).get("otp").getAsString(), "asha@456");
        signsInWithOnly("asha@456");
    }

    /** The screen's own checks, then an unknown e-mail and a wrong code with the server's answers. */
    @Test
    public void emptyOrMalformedFieldsAndAWrongCodeAreRefused() {
        // The checks run in the screen's order: an empty e-mail, then an address without a domain
        // suffix, then the server's unknown-address answer, which shows as the field error after
        // the dialog is confirmed.
        click(forgot.txt_generateOTP);
        assertEquals("Enter registered email ID", forgot.txtInput_EmailAddress.getError().toString());
        type(forgot.txtInput_EmailAddress, "asha@example");
        click(forgot.txt_generateOTP);
        assertEquals("Enter valid Email ID", forgot.txtInput_EmailAddress.getError().toString());
        type(forgot.txtInput_EmailAddress, "nobody@example.com");
        click(forgot.txt_generateOTP);
        confirm();
        until(() -> "Email Id does not exist.".equals(String.valueOf(forgot.txtInput_EmailAddress.getError())));

        // With a real code requested, the submit checks follow in order: no code, a three-digit
        // code, a well-formed wrong code with an empty password, mismatched passwords, and finally
        // matching passwords that reach the server.
        requestCode("asha@example.com");
        click(forgot.txt_submit);
        assertEquals("Please enter the OTP.", ShadowToast.getTextOfLatestToast());
        forgot.otp_view.setText("123");
        click(forgot.txt_submit);
        assertEquals("Please enter a valid OTP.", ShadowToast.getTextOfLatestToast());
        String sent = portal.getStore().find("otps", "to", "asha@example.com").get("otp").getAsString();
        // The wrong code is chosen to differ from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000, so the server's check must fail.
        forgot.otp_view.setText(sent.equals("000000") ? "111111" : "000000");
        click(forgot.txt_submit);
        assertEquals("Please enter a new password.", forgot.txtInput_newPassword.getError().toString());
        type(forgot.txtInput_newPassword, "asha@789");
        type(forgot.txtInput_confirmPassword, "asha@788");
        click(forgot.txt_submit);
        assertEquals("The new password and the confirmation do not match.", forgot.txtInput_confirmPassword.getError().toString());
        type(forgot.txtInput_confirmPassword, "asha@789");
        // Reset so that until waits for the server's answer rather than returning the earlier
        // "valid OTP" toast.
        ShadowToast.reset();
        click(forgot.txt_submit);
        assertEquals("Invalid OTP. Please try again.", until(ShadowToast::getTextOfLatestToast).toString());
        // The stored password is still the seeded one and no screen was started, so a refused code
        // leaves the account unchanged.
        assertEquals("asha@123", portal.getStore().find("students", "email", "asha@example.com").get("password").getAsString());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    /** Types the e-mail, taps Generate OTP and confirms: the code and new-password fields appear. */
    private void requestCode(String email) {
        type(forgot.txtInput_EmailAddress, email);
        click(forgot.txt_generateOTP);
        confirm();
        // The code field turning visible marks that the server accepted the request.
        until(() -> forgot.otp_view.getVisibility() == View.VISIBLE);
    }

    private void submit(String code, String password) {
        forgot.otp_view.setText(code);
        type(forgot.txtInput_newPassword, password);
        type(forgot.txtInput_confirmPassword, password);
        click(forgot.txt_submit);
    }

    /** The screen returns to sign-in, where the old password is refused and {@code password} signs in. */
    private void signsInWithOnly(String password) {
        // A successful reset starts LoginActivity; the sign-in checks run on a new screen built
        // from that intent.
        Intent intent = nextStarted(forgot);
        assertOpens(LoginActivity.class, intent);
        LoginActivity login = StartScreens.openLogin(intent);
        // Cleared so the refusal toast awaited below cannot be one left over from earlier steps.
        ShadowToast.reset();
        signIn(login, "asha@example.com", "asha@123");
        assertEquals("Invalid password. Please try again.", until(ShadowToast::getTextOfLatestToast));
        signIn(login, "asha@example.com", password);
        assertOpens(DashboardActivity.class, nextStarted(login));
    }

    /** Taps Confirm on the screen's "An OTP has been sent..." dialog. */
    private static void confirm() {
        // The cast relies on the latest dialog being the androidx AlertDialog the screen shows
        // after a code request.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void type(TextInputLayout field, String text) {
        field.getEditText().setText(text);
    }
}
