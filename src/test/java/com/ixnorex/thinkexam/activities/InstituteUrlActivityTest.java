/*
 * Tests the first screen, the institute picker. It looks an institute name up on the portal and
 * then either saves that institute's settings in AppPreferenceManager and opens sign-in, or shows
 * an alert. Each test takes the application's preferences after TestPortal.use, so the assertions
 * read what the screen saved. turnedDown submits a name, waits for a new AlertDialog that is
 * showing, and returns its message after tapping OK.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.type;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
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

@RunWith(RobolectricTestRunner.class)
public class InstituteUrlActivityTest {

    private Context context;
    private PortalServer portal;
    private AppPreferenceManager preferences;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        preferences = AppPreferenceManager.getInstance(context);
    }

    /** The seeded institute's settings land under the keys the other screens read. */
    @Test
    public void seededInstituteSavesItsSettingsAndOpensSignIn() {
        StartScreens.pickInstitute("demo");

        // Values built from the portal's address are compared with getBaseUrl and getSignallingUrl
        // rather than fixed text, so the assertions hold for whatever address the portal serves
        // on.
        assertEquals(portal.getBaseUrl(), preferences.getString("BaseURL", ""));
        assertEquals("demo", preferences.getString("requestUrl", ""));
        assertEquals("demo01", preferences.getString("clientId", ""));
        assertEquals("demo01-public-key", preferences.getString("PUBLIC_KEY", ""));
        assertEquals("1", preferences.getString("singleLogin", ""));
        assertEquals("1", preferences.getString("studentReg", ""));
        assertEquals("1", preferences.getString("isProductCourseEnable", ""));
        assertEquals("0", preferences.getString("isMultipleCourse", ""));
        assertEquals("Enrollment Number", preferences.getString("enrollment_number_field_name", ""));
        // bucketURL is the base URL plus /files/, the prefix the other tests match when download
        // links end in /files/demo01/.
        assertEquals(portal.getBaseUrl() + "/files/", preferences.getString("bucketURL", ""));
        assertEquals(portal.getBaseUrl(), preferences.getString("chatApiLink", ""));
        assertEquals("#1565C0", preferences.getString("theme_backgroundColor", ""));
        assertEquals(portal.getSignallingUrl(), preferences.getString("nodeSignallingUrl", null));
        // Nested settings are read back through typed getters, which checks that each was parsed
        // into its object and not only saved.
        assertEquals("1", preferences.getStudentModuleObject("studentModule").getDigitalMaterial());
        assertEquals("45", preferences.getWaterMarkObject("watermark_key").getAngles());
        assertTrue(preferences.getDynStuPanelObject("DynStuPanelData").getReport().getActions().contains("scoreCard"));
        assertNotNull(preferences.getIceServerObject("iceServerList"));
        assertNotNull(preferences.getS3Configuration("s3Configuration"));
    }

    @Test
    public void inactiveOrUnknownInstituteIsTurnedDownAndForgotten() {
        // A clientId saved beforehand shows that a turned-down institute resets the stored value
        // to empty.
        preferences.saveString("clientId", "demo01");
        InstituteUrlActivity institute = Robolectric.buildActivity(InstituteUrlActivity.class).setup().get();
        assertEquals("Link not active. Contact Your Administrator.", turnedDown(institute, "closed"));
        assertNull(shadowOf(institute).getNextStartedActivity());
        assertEquals("", preferences.getString("clientId", ""));

        // This second alert is found because turnedDown ignores the dialog that was latest before
        // its submit.
        assertEquals("Client not exist", turnedDown(institute, "nowhere"));
        assertNull(shadowOf(institute).getNextStartedActivity());
    }

    @Test
    public void emptyNameIsRefusedWithoutARequest() {
        InstituteUrlActivity institute = Robolectric.buildActivity(InstituteUrlActivity.class).setup().get();
        // A name of only spaces must be refused like an empty one, with a toast and without any
        // dialog or request.
        type(institute, R.id.et_instituteName, "   ");
        click(institute.findViewById(R.id.btn_instituteSubmit));
        assertEquals("Enter Your Institute Name", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(institute).getNextStartedActivity());
    }

    /** Submits {@code name}, waits for the alert, taps its OK and returns its message. */
    private static String turnedDown(InstituteUrlActivity institute, String name) {
        // Kept so that an alert left from an earlier submit is not taken for this one.
        Dialog before = ShadowDialog.getLatestDialog();
        type(institute, R.id.et_instituteName, name);
        click(institute.findViewById(R.id.btn_instituteSubmit));
        // Only a dialog that is an AlertDialog, differs from before and is showing ends the wait;
        // anything else returns null and the polling continues.
        AlertDialog alert = (AlertDialog) until(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof AlertDialog && latest != before && latest.isShowing() ? latest : null;
        });
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }
}
