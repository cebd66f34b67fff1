/*
 * Covers both ways a signed-in student logs out and checks the same results for each: the portal
 * drops the session whose token was saved before logout, the app's saved studentId is wiped, and
 * InstituteUrlActivity opens. The first path goes from the dashboard's settings item to
 * UserProfileActivity, whose menu opens an AlertDialog that is confirmed. The second path turns
 * the institute's profile module off in the store before the dashboard is built, so the same item
 * shows a popup menu instead. That menu's ListView is located with first and its single row is
 * clicked. The first test then signs in again to show the wiped state does not block a new
 * session.
 */
package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
        // The portal must be in place before DashboardTest.dashboard() signs in, because the token
        // read below comes from that sign-in.
        Context context = RuntimeEnvironment.getApplication();
        PortalServer portal = TestPortal.use(context);
        DashboardActivity dashboard = DashboardTest.dashboard();
        // The token is captured before logout because the preferences are cleared by it, and it is
        // needed to look the session up afterwards.
        String token = AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", "");

        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.edit_setting));
        Intent profileIntent = nextStarted(dashboard);
        assertOpens(UserProfileActivity.class, profileIntent);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        // Log out only asks for confirmation; the positive button of the latest AlertDialog
        // carries it out.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.log_out_option));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent institute = nextStarted(profile);
        assertOpens(InstituteUrlActivity.class, institute);
        // FLAG_ACTIVITY_CLEAR_TASK is tested by masking, so other flags on the intent do not
        // affect the check.
        assertTrue((institute.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(portal.getStore().session(token));
        // Reading with "" as the default means a removed key and a blanked value both pass.
        assertEquals("", AppPreferenceManager.getInstance(context).getString("studentId", ""));
        assertEquals("", AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", ""));

        // A fresh institute pick and sign-in after the wipe must give the same student id, S1001,
        // as before logout.
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        assertOpens(DashboardActivity.class, nextStarted(login));
        assertEquals("S1001", AppPreferenceManager.getInstance(context).getString("studentId", ""));
    }

    /** Without the profile module the dashboard's profile icon offers only Logout, in a menu of ProfileMenuAdapter rows. */
    @Test
    public void dashboardMenuLogsOutWithoutTheProfileModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PortalServer portal = TestPortal.use(context);
        // The module flag is changed in the store before the dashboard is built, so the dashboard
        // reads "0" when it loads the institute.
        portal.getStore().institute("demo01").getAsJsonObject("studentModule").addProperty("profile", "0");
        DashboardActivity dashboard = DashboardTest.dashboard();
        String token = AppPreferenceManager.getInstance(context).getString("ACCESS_TOKEN", "");

        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.edit_setting));
        // The popup is polled with until because it may not be registered right after the menu
        // item is handled.
        PopupWindow menu = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The ListView may sit below wrapper views in the popup's content, so it is found by
        // walking the tree.
        ListView items = (ListView) first(menu.getContentView(), ListView.class);
        assertEquals(1, items.getAdapter().getCount());
        // Passing null as convertView makes the adapter inflate a new row, whose title can then be
        // read.
        View row = items.getAdapter().getView(0, null, items);
        assertEquals("Logout", ((TextView) row.findViewById(R.id.txt_menuItemTitle)).getText().toString());
        // Position 0 with id 0 is the only row, as the count check above requires.
        items.performItemClick(row, 0, 0);
        // This confirmation is a custom dialog, so its own btn_logout view is clicked rather than
        // an AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();

        assertOpens(InstituteUrlActivity.class, nextStarted(dashboard));
        assertNull(portal.getStore().session(token));
        assertEquals("", AppPreferenceManager.getInstance(context).getString("studentId", ""));
    }

    /**
     * Depth-first search in child order: the view itself is returned if it matches, otherwise the
     * first match under its children, or null when there is none.
     */
    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
