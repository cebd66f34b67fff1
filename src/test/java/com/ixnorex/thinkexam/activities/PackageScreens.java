package com.ixnorex.thinkexam.activities;

import static com.ixnorex.thinkexam.activities.StartScreens.assertOpens;
import static com.ixnorex.thinkexam.activities.StartScreens.click;
import static com.ixnorex.thinkexam.activities.StartScreens.nextStarted;
import static com.ixnorex.thinkexam.activities.StartScreens.signIn;
import static com.ixnorex.thinkexam.activities.StartScreens.until;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Drives the study material, package and checkout screens in tests, from the seeded student's dashboard. */
final class PackageScreens {

    private PackageScreens() {
    }

    /** The dashboard after the seeded student (asha@example.com) signed in, its data loaded. */
    static DashboardActivity dashboard() {
        LoginActivity login = StartScreens.pickInstitute("demo");
        signIn(login, "asha@example.com", "asha@123");
        DashboardActivity dashboard = open(login, DashboardActivity.class);
        until(() -> dashboard.nestedScrollDashboard.getVisibility() == View.VISIBLE);
        return dashboard;
    }

    /** Taps the drawer's entry {@code title}. */
    static void drawer(DashboardActivity dashboard, String title) {
        ExpandableListAdapter adapter = dashboard.expListView.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (title.equals(String.valueOf(adapter.getGroup(i)))) {
                dashboard.expListView.performItemClick(null, i, adapter.getGroupId(i));
                return;
            }
        }
        throw new AssertionError("No drawer entry " + title);
    }

    /** The screen {@code from} starts next, checked to be {@code screen} and opened. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertOpens(screen, intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * What the system's web view does with the page {@code web} was given: it starts loading, and a redirect from
     * the server goes to its client first (the portal's payment page moves on to its outcome).
     */
    static void loadPage(WebView web) throws IOException {
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, url, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        String next = connection.getHeaderField("Location");
        connection.disconnect();
        if (code / 100 == 3 && next != null) {
            Uri target = Uri.parse(next);
            client.shouldOverrideUrlLoading(web, new WebResourceRequest() {
                @Override public Uri getUrl() { return target; }
                @Override public boolean isForMainFrame() { return true; }
                @Override public boolean isRedirect() { return true; }
                @Override public boolean hasGesture() { return false; }
                @Override public String getMethod() { return "GET"; }
                @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view {@code id} (NO_ID: the row) in the list row that shows {@code rowText}, once the row is there. */
    static void tapInRow(Activity activity, String rowText, int id) {
        tapInRow(activity.getWindow().getDecorView(), rowText, id);
    }

    /** Taps the view {@code id} in the list row under {@code root} (a dialog's too) that shows {@code rowText}. */
    static void tapInRow(View root, String rowText, int id) {
        View row = until(() -> row(root, rowText));
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(id == View.NO_ID ? row : row.findViewById(id));
    }

    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
