package com.ixnorex.thinkexam.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ixnorex.thinkexam.activities.MyTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * The Play referral broadcast: utm_source names the institute, utm_medium the student. The
 * receiver saves BaseURL "https://" + institute as written; its calls still reach the stand-in,
 * because ThinkSaasServices' proxies were built against it (TestPortal) and are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void referrerSignsTheStudentInAndOpensMyTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PortalServer portal = TestPortal.use(app);

        Intent referral = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=demo&utm_medium=S1001");
        // The manifest names the receiver for this broadcast; it is called as the system calls it,
        // with a context that is no activity.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(referral, 0);
        assertEquals(1, receivers.size());
        assertEquals(InstallReferrerReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new InstallReferrerReceiver().onReceive(app, referral);
        Intent myTest = null;
        for (int i = 0; i < 400 && myTest == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            myTest = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }

        assertEquals(MyTest.class.getName(), myTest.getComponent().getClassName());
        assertTrue((myTest.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppPreferenceManager preferences = AppPreferenceManager.getInstance(app);
        assertEquals("https://demo", preferences.getString("BaseURL", ""));
        assertEquals("demo01", preferences.getString("clientId", ""));
        assertEquals("Asha Verma", preferences.getString("userName", ""));
        assertEquals("Physics Foundation", preferences.getString("userCourseName", ""));
        String token = preferences.getString("ACCESS_TOKEN", "");
        assertEquals("S1001", portal.getStore().session(token).get("userId").getAsString());
    }

    /** An inactive institute's link: a toast says so (a receiver shows no dialog) and the institute is forgotten. */
    @Test
    public void inactiveInstitutesReferrerIsTurnedDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPortal.use(app);
        AppPreferenceManager.getInstance(app).saveString("clientId", "demo01");

        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=closed&utm_medium=S1001"));
        for (int i = 0; i < 400 && !"".equals(AppPreferenceManager.getInstance(app).getString("clientId", "")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals("", AppPreferenceManager.getInstance(app).getString("clientId", ""));
        assertEquals("Link not active. Contact Your Administrator.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
