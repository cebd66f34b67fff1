/*
 * Drives the real activities under Robolectric against the test portal that TestPortal.use
 * installs before each test. dashboard() signs the seeded student in and builds the dashboard from
 * the intent the login screen started. drawerOpens simulates a drawer tap and returns the next
 * started intent. Each test then checks which screen a card, a drawer entry or a notification
 * starts. Robolectric does not launch the started screens itself, so every step builds the next
 * activity from the intent the previous one recorded. The second test also relies on preferences
 * saved before such a rebuild.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.TestPortal;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The student's dashboard against the portal stand-in: its cards, its drawer and a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Context context;

    /**
     * Before each test, the application context is kept for preference reads, and TestPortal.use
     * points the app at the test portal that the sign-in in dashboard() talks to.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestPortal.use(context);
    }

    /** Signs the seeded student in and returns her loaded dashboard. */
    static DashboardActivity dashboard() {
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        // nextStarted takes the intent the login screen asked to start. buildActivity then creates
        // the dashboard from that same intent, so its extras carry over.
        Intent intent = nextStarted(login);
        assertOpens(DashboardActivity.class, intent);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // until polls for the scroll view to become visible, which this helper treats as the sign
        // that loading finished; asserting earlier could find empty lists.
        until(() -> dashboard.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        return dashboard;
    }

    /** Taps the drawer entry {@code title} and returns the screen it starts. */
    static Intent drawerOpens(DashboardActivity dashboard, String title) {
        ExpandableListView drawer = dashboard.expListView;
        // title must match a drawer header exactly, e.g. "Buy Product"; indexOf gives -1 for
        // anything else.
        int group = dashboard.listDataHeader.indexOf(title);
        long position = ExpandableListView.getPackedPositionForGroup(group);
        // performItemClick wants a flat list position, so the packed group position is converted.
        // The id is looked up with the group index, which equals the flat position while every
        // group above is collapsed.
        drawer.performItemClick(null, drawer.getFlatListPosition(position), drawer.getItemIdAtPosition(group));
        return nextStarted(dashboard);
    }

    @Test
    public void cardsAndDrawerOpenTheirScreens() {
        DashboardActivity dashboard = dashboard();
        // the watermark logo came from the stand-in's files
        until(() -> !AppPreferenceManager.getInstance(context).getString("watermarkBase64Image", "").isEmpty());

        // Clicks the first active-test card, which must already be laid out, since
        // findViewByPosition returns null for a row that has no view.
        dashboard.recycler_ActiveTest.getLayoutManager().findViewByPosition(0).performClick();
        Intent test = nextStarted(dashboard);
        assertOpens(Instructions.class, test);
        // The extras must carry the id of the first seeded test and, below, of the first seeded
        // course.
        assertEquals("T501", test.getStringExtra("testId"));
        dashboard.recycler_courses.getLayoutManager().findViewByPosition(0).performClick();
        Intent course = nextStarted(dashboard);
        assertOpens(PackageDescription.class, course);
        assertEquals("PK302", course.getStringExtra("packageId"));

        // LinkedHashMap keeps insertion order, so the taps run in the order listed, and each one
        // consumes its own started intent.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Buy Product", BuyPackage.class);
        screens.put("My Course", MyCourse_Activity.class);
        screens.put("Previous Lectures", Previous_Lecture_Activity.class);
        screens.put("Live Schedule", ScheduleClass_Activity.class);
        screens.put("Discussion Forum", DiscussionForumListActivity.class);
        screens.put("Reports", CompletedTest.class);
        screens.put("SPR Report", Student_Performance.class);
        screens.put("Bookmarks", BookMark_Test_List.class);
        screens.put("Question Flag", FlaggedTestListActivity.class);
        screens.put("Documents", MyDocumentsActivity.class);
        screens.put("Video", VideosActivity.class);
        screens.put("Digital Material", DigitalMaterialActivity.class);
        screens.put("Notification", Notification.class);
        // The +1 is "My Test", the expandable group at index 0 that the map leaves out. With 13
        // mapped entries the drawer must have exactly 14 headers, so adding or removing a header
        // breaks this count.
        assertEquals(screens.size() + 1, dashboard.listDataHeader.size());
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            assertOpens(screen.getValue(), drawerOpens(dashboard, screen.getKey()));
        }
        // "My Test" unfolds the test categories: "All" and the stand-in's three
        ExpandableListView drawer = dashboard.expListView;
        drawer.expandGroup(0);
        assertEquals(4, dashboard.drawer_expandableListAdapter.getChildrenCount(0));
        // getPackedPositionForChild(0, 2) is the third child of "My Test". With "All" first, that
        // is the second seeded category, whose id 9201 the tap saves as CAT_ID.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 2);
        assertOpens(MyTest.class, nextStarted(dashboard));
        assertEquals("9201", AppPreferenceManager.getInstance(context).getString("CAT_ID", ""));
    }

    /** Without the test summary module the drawer starts with "Buy Product", which opens its own screen. */
    @Test
    public void drawerWithoutMyTestOpensItsFirstEntry() {
        Intent intent = dashboard().getIntent();
        AppPreferenceManager preferences = AppPreferenceManager.getInstance(context);
        // The module flags live in preferences as one object. Setting testSummary to "0" and
        // saving it before rebuilding from the same intent makes the new dashboard build its
        // drawer without "My Test".
        InstituteUrlResponse.StudentModule modules = preferences.getStudentModuleObject("studentModule");
        modules.setTestSummary("0");
        preferences.saveStudentModuleObject("studentModule", modules);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        until(() -> dashboard.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        assertEquals("Buy Product", dashboard.listDataHeader.get(0));
        assertOpens(BuyPackage.class, drawerOpens(dashboard, "Buy Product"));
    }

    /** A tapped push notification starts the launcher with comefrom=pushnotification: the dashboard opens the notifications. */
    @Test
    public void pushNotificationOpensTheNotifications() {
        dashboard();
        // The launcher intent plus the comefrom extra reproduces what a tapped notification
        // delivers. dashboard() runs first, so a sign-in already exists when the splash starts.
        Intent push = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("comefrom", "pushnotification");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent intent = nextStarted(splash);
        assertOpens(DashboardActivity.class, intent);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        Intent opened = nextStarted(dashboard);
        assertOpens(Notification.class, opened);
        // the student's own notification and the one for everybody, newest first
        Notification notifications = Robolectric.buildActivity(Notification.class, opened).setup().get();
        until(() -> notifications.notificationDetails);
        assertEquals(2, notifications.notification_list_view.getAdapter().getCount());
        assertEquals("Package activated", notifications.notificationDetails.get(0).getHeader());

        // started as usual, the dashboard stays
        DashboardActivity plain = Robolectric.buildActivity(DashboardActivity.class,
                nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup().get();
        until(() -> plain.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        // No started activity shows that the plain dashboard stays put, unlike the pushed one,
        // which went straight on to Notification.
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertFalse(plain.isFinishing());
    }
}
