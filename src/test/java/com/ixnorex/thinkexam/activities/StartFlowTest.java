/*
 * Four Robolectric tests walk the app's start screens end to end against the local portal server
 * that TestPortal runs. Before each test, setUp restores the server's seed data, empties the
 * preferences and points BaseURL at the server, so one test's sign-in never carries into the next.
 * The tests chain screens by hand. Each builds an activity and types or taps through the
 * StartScreens helpers. It then waits with nextStarted for the intent that screen starts, checks
 * its target with assertOpens, and builds the next activity from that intent. The checks read the
 * screens' own fields and the values that sign-in saved through AppPreferenceManager.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.activeTests;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.type;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.InstallReferrerReceiver;
import com.ixnorex.thinkexam.helper.TestPortal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the launcher to the home screen, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The application context; every test reads and writes preferences through it.
     */
    private Context context;

    /**
     * Runs before each test, so every test starts with the seed data and with preferences holding
     * nothing but BaseURL.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestPortal.use(context);
    }

    /** Launcher, institute "demo", the seeded student's sign-in: the dashboard lists her test. */
    @Test
    public void studentGoesFromTheLauncherToTheDashboardsTests() {
        // setup() takes the splash through create, start and resume; with no clientId saved it
        // starts the institute screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls the main looper every 25 ms and fails after 1200 tries, about 30 s, if nothing was
        // started.
        Intent instituteIntent = nextStarted(splash);
        assertOpens(InstituteUrlActivity.class, instituteIntent);

        // Built from the received intent, so the screen gets whatever extras the previous one put
        // in it.
        InstituteUrlActivity institute = Robolectric.buildActivity(InstituteUrlActivity.class, instituteIntent).setup().get();
        type(institute, R.id.et_instituteName, "demo");
        // click also idles the main looper, because the button takes no second click until a
        // posted message has run.
        click(institute.findViewById(R.id.btn_instituteSubmit));
        // The institute lookup answers on another thread and posts back to the main looper;
        // nextStarted keeps idling until the login intent shows up.
        Intent loginIntent = nextStarted(institute);
        assertOpens(LoginActivity.class, loginIntent);

        // openLogin grants camera, audio and location permissions first; without them the screen
        // asks for them before it signs in.
        LoginActivity login = StartScreens.openLogin(loginIntent);
        signIn(login, "asha@example.com", "asha@123");
        Intent dashboardIntent = nextStarted(login);
        assertOpens(DashboardActivity.class, dashboardIntent);
        // The sign-in response has been saved by the time the dashboard is started.
        assertEquals("Student", AppPreferenceManager.getInstance(context).getString("LOGIN_TYPE", ""));
        assertEquals("S1001", AppPreferenceManager.getInstance(context).getString("studentId", ""));

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, dashboardIntent).setup().get();
        // The dashboard's data arrives asynchronously; until returns once the scroll view turns
        // visible, not on a false result.
        until(() -> dashboard.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        assertEquals(10, dashboard.recycler_ActiveTest.getAdapter().getItemCount());
        assertEquals("Physics Mock Test 1", dashboard.dashBoardPojo.getTest().get(0).getTestName());
        assertEquals(View.VISIBLE, dashboard.recycler_ActiveTest.getVisibility());
    }

    /** An install referrer signs the student in on a fresh install: My Test lists her active tests. */
    @Test
    public void referralSignInListsTheStudentsTests() {
        // The receiver is called directly with the application as context, as the system would
        // call it.
        new InstallReferrerReceiver().onReceive(context, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=demo&utm_medium=S1001"));
        // A receiver has no activity, so the started intent is taken from the application's
        // shadow.
        Intent intent = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertOpens(MyTest.class, intent);
        MyTest myTest = Robolectric.buildActivity(MyTest.class, intent).setup().get();
        // activeTests waits for the pager adapter, instantiates page 0 and idles the looper before
        // reading its list.
        assertEquals(6, activeTests(myTest).getCount());
    }

    /** The faculty tab signs the seeded mentor in; the live class list shows her four classes. */
    @Test
    public void facultyMemberGoesFromSignInToTheLiveClassList() {
        LoginActivity login = StartScreens.pickInstitute("demo");
        // Tab 1 selects faculty sign-in; the same fields then take a login name.
        login.tab_layout.getTabAt(1).select();
        signIn(login, "neha", "neha@123");
        Intent liveClassesIntent = nextStarted(login);
        assertOpens(LiveClassListActivity.class, liveClassesIntent);
        assertEquals("P2001", AppPreferenceManager.getInstance(context).getString("profileId", ""));
        assertFalse(AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", "").isEmpty());

        LiveClassListActivity liveClasses = Robolectric.buildActivity(LiveClassListActivity.class, liveClassesIntent).setup().get();
        // Returns once the adapter is non-null, that is, once the schedule has loaded.
        until(() -> liveClasses.recyclerLiveClassList.getAdapter());
        // four classes on three days: a header per day and a row per class
        assertEquals(7, liveClasses.recyclerLiveClassList.getAdapter().getItemCount());
        assertEquals(View.GONE, liveClasses.layout_emptySchedule.getVisibility());
        // The data list holds only the four classes; the adapter's count also includes the day
        // headers.
        assertEquals(4, liveClasses.scheduleLiveClassData.size());
    }

    /** Signed in before: the launcher opens the home screen of the saved kind of user. */
    @Test
    public void launcherOpensTheHomeScreenOfASignedInUser() {
        AppPreferenceManager preferences = AppPreferenceManager.getInstance(context);
        // clientId alone, with IS_LOGIN unset, sends the launcher to sign-in.
        preferences.saveString("clientId", "demo01");
        assertOpens(LoginActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        // Each case builds a new SplashActivity after saving the values it must read.
        preferences.saveBoolean("IS_LOGIN", true);
        preferences.saveString("LOGIN_TYPE", "Student");
        assertOpens(DashboardActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        preferences.saveString("LOGIN_TYPE", "Faculty");
        assertOpens(LiveClassListActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }
}
