/*
 * Tests that the splash screen moves on to the institute screen when the in-app update check
 * fails, and again when an offered update fails to download. The second case replaces the update
 * manager with the Play Core fake. It hands that fake to the splash's update helper and walks it
 * through the confirmation, acceptance, start and failure of the download.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Here the store is missing, so the update check fails and the launcher goes on. An update
     * the store offers but fails to download goes on to the same screen.
     */
    @Test
    public void updateCheckOrDownloadThatFailsStillOpensTheNextScreen() throws Exception {
        // The splash's next screen depends on the app's portal setup being in place.
        TestPortal.use(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpens(InstituteUrlActivity.class, nextStarted(splash));

        FakeAppUpdateManager store = new FakeAppUpdateManager(splash);
        // One version code above the app's build makes the fake offer an update.
        store.setUpdateAvailable(BuildConfig.VERSION_CODE + 1);
        // The info is read from the fake's task once it completes.
        AppUpdateInfo update = until(() -> store.getAppUpdateInfo().getResult());
        // The splash's own name and login details go to the helper with the fake, so a failure
        // continues as the real launch would.
        splash.inAppUpdate.setInAppUpdate(splash.appname, splash.loginDetail, store, update);
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        // The fake reports the download as failed, the case the helper must recover from.
        store.downloadFails();
        assertOpens(InstituteUrlActivity.class, nextStarted(splash));
        // Exactly one screen is started after the failure.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
