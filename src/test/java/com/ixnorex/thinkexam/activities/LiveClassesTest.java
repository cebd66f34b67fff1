/*
 * Tests live classes from both sign-in roles against the ZoomSDK meeting service. The student path
 * picks the demo institute, signs in, opens Live Schedule from the dashboard drawer and taps a
 * class row. The meeting service's recorded join or start parameters, along with toasts and
 * dialogs, show what the tap did. The faculty path selects the login's second tab and lands on
 * LiveClassListActivity, where a class either asks for meeting credentials on a sheet or opens a
 * broadcast page. tapRow finds rows by their visible text, scrolling when needed, so no test
 * depends on row positions.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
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

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/** Live classes from the app's start: the student's schedule and meetings, the faculty's classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassesTest {

    /**
     * Taken from the SDK singleton; the last join and start parameters it holds are what the tests
     * read after a tap.
     */
    private final MeetingService meetings = ZoomSDK.getInstance().getMeetingService();

    @Before
    public void setUp() throws Exception {
        TestPortal.use(RuntimeEnvironment.getApplication());
    }

    /** The schedule from the drawer, in day sections; the meeting class reaches the meeting SDK. */
    @Test
    public void studentJoinsTheMeetingOfAScheduledClass() {
        ScheduleClass_Activity schedule = openSchedule();
        // 10 classes on 6 days: a header and a row each
        assertEquals(16, schedule.recycler_ScheduleClass.getAdapter().getItemCount());

        tapRow(schedule.recycler_ScheduleClass, "Vectors in two dimensions");
        // The meeting number and password come from the class record, and the display name comes
        // from the signed-in student; no_share checks the join options set for a student.
        JoinMeetingParams join = until(meetings::getJoinMeetingParams);
        assertEquals("81100112233", join.meetingNo);
        assertEquals("vec811", join.password);
        assertEquals("Asha Verma", join.displayName);
        assertTrue(meetings.getJoinMeetingOptions().no_share);
    }

    @Test
    public void anEndedClassShowsThePortalsMessage() {
        ScheduleClass_Activity schedule = openSchedule();
        tapRow(schedule.recycler_ScheduleClass, "Friction");
        assertEquals("This class has ended. It ran on 10-01-2024 from 05:00 PM to 06:00 PM.",
                until(ShadowToast::getTextOfLatestToast));
        // The latest dialog must no longer be showing once the ended-class message has appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMeetingWithoutANumberJoinsNothing() {
        ScheduleClass_Activity schedule = openSchedule();
        // Compared by identity after the tap, so any join call, even one with equal values, fails
        // the test.
        JoinMeetingParams before = meetings.getJoinMeetingParams();
        tapRow(schedule.recycler_ScheduleClass, "Doubt clearing session");
        // Waits until a dialog has appeared and closed again, a sign the tap was handled, before
        // checking that nothing was joined or started.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertSame(before, meetings.getJoinMeetingParams());
        assertNull(shadowOf(schedule).getNextStartedActivity());
    }

    /** The faculty member signs in to the meeting service on the sheet, and her meeting starts. */
    @Test
    public void facultyStartsTheMeetingOfHerClass() {
        LiveClassListActivity classes = openFacultyClasses();
        tapRow(classes.recyclerLiveClassList, "Vectors in two dimensions");
        // The sheet is recognised by holding the inputTxt_ZoomId field, so any other dialog that
        // is latest meanwhile is skipped.
        Dialog sheet = until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inputTxt_ZoomId) != null
                ? ShadowDialog.getLatestDialog() : null);
        ((TextInputLayout) sheet.findViewById(R.id.inputTxt_ZoomId)).getEditText().setText("neha.sharma@example.com");
        ((TextInputLayout) sheet.findViewById(R.id.inputTxt_ZoomPassword)).getEditText().setText("zoom@123");
        click(sheet.findViewById(R.id.btn_login));
        // The start parameters carry the same meeting number as the student's join, so both come
        // from the one class.
        assertEquals("81100112233", until(meetings::getStartMeetingParams).meetingNo);
        assertFalse(sheet.isShowing());
    }

    /** A streamed class opens the broadcast page; the logout button signs her out. */
    @Test
    public void facultyBroadcastsHerStreamedClassAndLogsOut() {
        LiveClassListActivity classes = openFacultyClasses();
        tapRow(classes.recyclerLiveClassList, "Work and energy");
        Intent broadcast = nextStarted(classes);
        assertOpens(LiveBroadCastStreamActivity.class, broadcast);
        // The expected broadcast address is built from the stored BaseURL, because the page's URL
        // is derived from it.
        String base = AppPreferenceManager.getInstance(classes).getString("BaseURL", "");
        LiveBroadCastStreamActivity page = Robolectric.buildActivity(LiveBroadCastStreamActivity.class, broadcast).setup().get();
        assertEquals(base + "/files/demo01/broadcast/grp-L812", shadowOf(page.webview).getLastLoadedUrl());

        // Logout asks for confirmation through btn_logout on a dialog; confirming must lead back
        // to the institute picker and clear ACCESS_TOKEN.
        click(classes.findViewById(R.id.img_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout));
        assertOpens(InstituteUrlActivity.class, nextStarted(classes));
        assertEquals("", AppPreferenceManager.getInstance(classes).getString("ACCESS_TOKEN", ""));
    }

    /** Asha's dashboard, then Live Schedule from its drawer, loaded. */
    static ScheduleClass_Activity openSchedule() {
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted(login)).setup().get();
        // The drawer's headers are filled once the dashboard's data arrives, so the test waits for
        // Live Schedule and looks its index up rather than assuming one.
        until(() -> dashboard.listDataHeader != null && dashboard.listDataHeader.contains("Live Schedule"));
        int group = dashboard.listDataHeader.indexOf("Live Schedule");
        ExpandableListView drawer = dashboard.expListView;
        // Clicking a group needs its flat position, which getPackedPositionForGroup and
        // getFlatListPosition give; the group index is passed as the id.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        Intent intent = nextStarted(dashboard);
        assertOpens(ScheduleClass_Activity.class, intent);
        ScheduleClass_Activity schedule = Robolectric.buildActivity(ScheduleClass_Activity.class, intent).setup().get();
        until(() -> schedule.recycler_ScheduleClass.getAdapter());
        return schedule;
    }

    private static LiveClassListActivity openFacultyClasses() {
        LoginActivity login = StartScreens.pickInstitute("demo");
        // Selecting the second tab switches the login to its faculty form, so the same signIn call
        // signs in a faculty account.
        login.tab_layout.getTabAt(1).select();
        signIn(login, "neha", "neha@123");
        LiveClassListActivity classes = Robolectric.buildActivity(LiveClassListActivity.class, nextStarted(login)).setup().get();
        until(() -> classes.recyclerLiveClassList.getAdapter());
        return classes;
    }

    /** Scrolls the list until a row shows {@code text}, and taps that row. */
    static void tapRow(RecyclerView list, String text) {
        // Up to 20 tries, each scrolling half the list's height; passing until a condition that is
        // already true lets queued work run, so scrolled-in rows are bound before the next search.
        for (int i = 0; i < 20; i++) {
            View row = rowWithText(list, text);
            if (row != null) {
                click(row);
                return;
            }
            list.scrollBy(0, list.getHeight() / 2);
            until(() -> true);
        }
        // Reached only when all 20 tries fail, so a class that never shows fails the test with its
        // text.
        throw new AssertionError("No row shows " + text);
    }

    private static View rowWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // EditText is excluded because it is a TextView whose typed text could match; a match
            // climbs to the first clickable ancestor, or to the topmost view when none is
            // clickable.
            if (child instanceof TextView && !(child instanceof EditText) && text.contentEquals(((TextView) child).getText())) {
                View clickable = child;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                return clickable;
            }
            // The search is depth-first in child order, so the first match found in that order
            // wins.
            if (child instanceof ViewGroup) {
                View found = rowWithText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
