package com.ixnorex.thinkexam.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ixnorex.thinkexam.helper.TestLicensing;
import com.ixnorex.thinkexam.helper.TestPortal;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.StartMeetingParams;
import us.zoom.sdk.ZoomSDK;
import java.util.Set;

import portal.PortalServer;


/**
 * The app's host for a person: starts the portal stand-in on a loopback port, points the app's base URL at it by
 * setting (the "BaseURL" preference), starts the player's licensing stand-in beside it (the setting
 * player.licensing.url), launches the manifest's launcher activity in Robolectric and follows a script
 * of steps, printing the visible screen after each one. It only drives the app's own screens as a person would.
 * <p>
 * Run (README): {@code mvn -B -q test -Dtest=AppHost -Dsteps=FILE} or {@code -Dsteps="tap Student; back"}.
 * Steps, one a line or separated by ';': {@code type ID TEXT}, {@code tap ID}, {@code tap "TEXT"}, {@code back},
 * {@code wait [MS]}, {@code screen}, {@code shot FILE.png}, {@code menu TITLE} (an options-menu item, {@code menu home}
 * the toolbar's home button), {@code select ID TEXT} (a spinner's item), {@code date YYYY-MM-DD} (the open date
 * picker), {@code pick FILE} / {@code cancel} (answers the last request that went to another app: a picker, the
 * camera), {@code otp ID [TO]} (types the code the portal last sent by SMS or mail, to TO if given, as printed in its
 * log), {@code drawer} (opens the navigation drawer), {@code item TEXT} (taps the list row showing TEXT),
 * {@code scroll TEXT} (scrolls the list down until TEXT shows), {@code allow} (grants what a system dialog asked, e.g. screen capture), {@code camera FILE} (puts a picture
 * in front of the device's cameras: the next photo taken is FILE), {@code location LAT,LNG} (the device's position),
 * {@code proctor COMMAND} (the proctor at the panel: join, say TEXT, approve, refuse [REASON]);
 * {@code #} starts a comment. A screen started for a result hands its result back when it finishes. Services the app
 * starts run; a surface is ready once its view is shown; time passes as the steps run. {@code network off} /
 * {@code network on} (the system announces the change), {@code referrer TEXT} (the Play Store's install referrer
 * arrives), {@code push KEY=VALUE ...} (a tapped push notification starts the launcher with its data); {@code tap "TEXT"}
 * scrolls a list to a row that is not on screen. {@code nav} (the toolbar's navigation button: the drawer, the up
 * arrow), {@code row "ROW TEXT" ID|"TEXT"} (a view in the list row showing ROW TEXT), {@code page} (the web view on
 * screen loads its page, following redirects), {@code type "HINT" TEXT}, {@code time MS} (the device's clock moves
 * on), {@code scroll ID right|left|down|up} (a swipe over a scrolling view, a finger drawn across another view),
 * {@code downloads} (the system's download manager does its work), {@code portal down|up} (the portal can't be
 * reached, then can again).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostCamera.class)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens started for a result, with the screen that asked and the request's intent. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The last request for a result that went outside the app: the asking screen and the intent. */
    private Object[] outside;
    /** What the app and the portal stand-in printed: the SMS and mails the stand-in sends are among it. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /** The picture-in-picture state each screen was last told of. */
    private final Map<Activity, Boolean> pictureInPicture = new HashMap<>();
    /** Services the app started and has not stopped. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Surfaces (holder and callback) whose callback was told that the surface exists. */
    private final Set<List<Object>> surfaces = new HashSet<>();
    private PortalServer portal;
    private int proctorLogShown;
    private int pdfLogShown;
    /** The active network before the user turned it off. */
    private NetworkInfo connected;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                console.write(bytes, offset, length);
                synchronized (printed) {
                    printed.write(bytes, offset, length);
                }
            }
        }, true));
        // The stand-in on a free loopback port, the app's "BaseURL" preference pointed at it, and Retrofit answering
        // on the main thread as on a device.
        // The player's licensing stand-in beside it (it refuses every licence), the setting player.licensing.url
        // pointed at it.
        TestLicensing.use();
        // A phone that has picture-in-picture, as the system reports it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        portal = TestPortal.use(app);
        // The device's cameras: one at the back, one at the front.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        print("start");
        for (String step : steps()) {
            perform(step);
            print(step);
        }
    }

    private List<String> steps() throws Exception {
        String given = System.getProperty("steps", "screen");
        File file = new File(given);
        String text = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : given;
        List<String> steps = new ArrayList<>();
        for (String line : text.split("[;\n]")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) steps.add(line);
        }
        return steps;
    }

    private void perform(String step) throws Exception {
        String[] parts = step.split("\\s+", 3);
        switch (parts[0]) {
            case "type": {
                // A field without an id by its hint in quotes: type "Search" TEXT
                EditText field = (EditText) (parts[1].startsWith("\"") ? findText(parts[1].replace("\"", "")) : find(parts[1]));
                field.requestFocus();
                field.setText(parts.length > 2 ? parts[2] : "");
                break;
            }
            case "tap": {
                String target = step.substring(4).trim();
                View view = target.startsWith("\"") ? findText(target.replace("\"", "")) : find(target);
                if (view == null && target.startsWith("\"") && scrollTo(target.replace("\"", ""))) {
                    settle(100);
                    view = findText(target.replace("\"", ""));
                }
                if (view == null) throw new IllegalArgumentException("Nothing to tap: " + target);
                if (!view.isEnabled()) {
                    System.out.println("  (not enabled: " + target + ")");
                    break;
                }
                if (view instanceof WebView) {
                    // A finger on the web view's middle, lifted a moment later: the page gets the touch.
                    long down = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                    break;
                }
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    // A row of a list (a dialog's choices): the list reports the tapped row.
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else view.performClick();
                break;
            }
            case "back": {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else current().onBackPressed();
                break;
            }
            case "wait":
                settle(parts.length > 1 ? Long.parseLong(parts[1]) : 2000);
                break;
            case "screen":
                break;
            case "menu": {
                Activity activity = current();
                MenuItem item = null;
                if (parts[1].equals("home")) {
                    item = new RoboMenuItem(android.R.id.home);
                } else {
                    Menu menu = new RoboMenu(activity);
                    activity.onCreateOptionsMenu(menu);
                    activity.onPrepareOptionsMenu(menu);
                    String title = step.substring(4).trim();
                    for (int i = 0; i < menu.size(); i++) {
                        if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) item = menu.getItem(i);
                    }
                }
                if (item == null) throw new IllegalArgumentException("No menu item: " + step);
                // As the system does: the item's own click listener first, the screen if that does not take it.
                MenuItem.OnMenuItemClickListener listener = item instanceof RoboMenuItem
                        ? ReflectionHelpers.getField(item, "menuItemClickListener") : null;
                if (listener == null || !listener.onMenuItemClick(item)) activity.onOptionsItemSelected(item);
                break;
            }
            case "select": {
                AdapterView<?> list = (AdapterView<?>) find(parts[1]);
                int position = -1;
                for (int i = 0; i < list.getAdapter().getCount() && position < 0; i++) {
                    View item = list.getAdapter().getView(i, null, list);
                    String text = item instanceof TextView ? ((TextView) item).getText().toString()
                            : String.valueOf(list.getAdapter().getItem(i));
                    if (text.trim().equalsIgnoreCase(parts[2].trim())) position = i;
                }
                if (position < 0) throw new IllegalArgumentException("No item " + parts[2] + " in " + parts[1]);
                list.setSelection(position);
                break;
            }
            case "date": {
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                String[] ymd = parts[1].split("-");
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
                break;
            }
            case "pick":
            case "cancel": {
                if (outside == null) throw new IllegalStateException("No other app was asked for a result");
                Intent data = parts[0].equals("pick") ? new Intent().setData(Uri.fromFile(new File(parts[1]).getAbsoluteFile())) : null;
                shadowOf((Activity) outside[0]).receiveResult((Intent) outside[1],
                        data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                outside = null;
                break;
            }
            case "otp": {
                // Types the code last sent by SMS or mail (to parts[2], else to anyone), as read from the log.
                String to = parts.length > 2 ? Pattern.quote(parts[2]) : "[^\\]]+";
                Matcher sent = Pattern.compile("\\[(?:SMS|Mail) to " + to + "\\][^\\n]*?(\\d{4,8})").matcher(printed.toString());
                String code = null;
                while (sent.find()) code = sent.group(1);
                if (code == null) throw new IllegalStateException("No code was sent: " + step);
                EditText field = (EditText) find(parts[1]);
                field.requestFocus();
                field.setText(code);
                break;
            }
            case "drawer": {
                // A swipe from the left edge: the screen's navigation drawer opens.
                List<View> all = new ArrayList<>();
                collect(current().getWindow().getDecorView(), all);
                for (View view : all) {
                    if (view instanceof DrawerLayout) ((DrawerLayout) view).openDrawer(GravityCompat.START, false);
                }
                break;
            }
            case "item": {
                // A tap on a row of a list (ListView, ExpandableListView), scrolled to first, reaches the list as an
                // item click.
                String text = step.substring(4).trim().replace("\"", "");
                View shownRow = listRow(text);
                if (shownRow != null) {
                    // A row on screen or in a popup window (a popup menu's item).
                    AdapterView<?> list = (AdapterView<?>) shownRow.getParent();
                    int position = list.getPositionForView(shownRow);
                    list.performItemClick(shownRow, position, list.getItemIdAtPosition(position));
                    frames();
                    break;
                }
                List<View> all = new ArrayList<>();
                collect(top(), all);
                boolean tapped = false;
                for (View view : all) {
                    if (!(view instanceof AdapterView) || tapped) continue;
                    AdapterView<?> list = (AdapterView<?>) view;
                    for (int i = 0; i < list.getCount() && !tapped; i++) {
                        View row = list.getAdapter().getView(i, null, list);
                        List<View> texts = new ArrayList<>();
                        collect(row, texts);
                        for (View child : texts) {
                            if (!tapped && child instanceof TextView && text.equalsIgnoreCase(((TextView) child).getText().toString().trim())) {
                                list.setSelection(i);
                                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                                frames();
                                tapped = true;
                            }
                        }
                    }
                }
                if (!tapped) throw new IllegalArgumentException("No list row: " + text);
                break;
            }
            case "scroll": {
                if (!parts[1].startsWith("\"")) {
                    // A swipe over a scrolling view: "scroll ID right" shows what is one view-width further on.
                    View view = find(parts[1]);
                    int[] by = {"right".equals(parts[2]) ? view.getWidth() : "left".equals(parts[2]) ? -view.getWidth() : 0,
                            "down".equals(parts[2]) ? view.getHeight() : "up".equals(parts[2]) ? -view.getHeight() : 0};
                    if (view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView) view.scrollBy(by[0], by[1]);
                    else swipe(view, by[0], by[1]);
                    break;
                }
                // scroll "TEXT": the user scrolls the screen's list down until a text shows (at most 20 swipes).
                String text = step.substring(6).trim().replace("\"", "");
                for (int swipe = 0; swipe < 20 && findText(text) == null; swipe++) {
                    List<View> all = new ArrayList<>();
                    collect(top(), all);
                    for (View view : all) {
                        if ((view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                                || view instanceof NestedScrollView) && view.canScrollVertically(1)) {
                            if (view instanceof AbsListView) ((AbsListView) view).scrollListBy(view.getHeight() / 2);
                            else view.scrollBy(0, view.getHeight() / 2);
                            break;
                        }
                    }
                    settle(100);
                }
                break;
            }
            case "allow": {
                if (outside == null) throw new IllegalStateException("No other app was asked for a result");
                Intent request = (Intent) outside[1];
                Intent grant = new Intent();
                String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                if (permissions != null) {
                    // The system's permission dialog: everything asked is granted.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                    int[] results = new int[permissions.length];
                    grant.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions);
                    grant.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
                }
                shadowOf((Activity) outside[0]).receiveResult(request, Activity.RESULT_OK, grant);
                outside = null;
                break;
            }
            case "camera":
                HostCamera.showToLens(Files.readAllBytes(new File(parts[1]).toPath()));
                break;
            case "location": {
                String[] latLng = parts[1].split(",");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(latLng[0]));
                location.setLongitude(Double.parseDouble(latLng[1]));
                location.setTime(System.currentTimeMillis());
                for (Activity context : new Activity[]{null, current()}) {
                    LocationManager manager = (LocationManager) (context == null ? RuntimeEnvironment.getApplication() : context)
                            .getSystemService(Activity.LOCATION_SERVICE);
                    shadowOf(manager).setLocationEnabled(true);
                    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                    shadowOf(manager).simulateLocation(location);
                }
                break;
            }
            case "proctor":
                portal.getProctor().command(step.substring("proctor".length()));
                break;
            case "network": {
                // the user turns the network off or on: the system changes the active network and announces it
                Application app = RuntimeEnvironment.getApplication();
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean on = parts[1].equals("on");
                if (!on && connected == null) connected = connectivity.getActiveNetworkInfo();
                shadowOf(connectivity).setActiveNetworkInfo(on ? connected : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                        .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
                break;
            }
            case "referrer": {
                // the Play Store hands the install's referrer to the receivers the manifest names for it
                Application app = RuntimeEnvironment.getApplication();
                Intent referral = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", step.substring(9).trim());
                for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(referral, 0)) {
                    ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                            .onReceive(app, referral);
                }
                break;
            }
            case "push": {
                // the user taps a push notification: the messaging library starts the launcher screen with the
                // message's data (KEY=VALUE ...) as extras
                Application app = RuntimeEnvironment.getApplication();
                Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                for (String pair : step.substring(4).trim().split("\\s+")) {
                    launcher.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                app.startActivity(launcher);
                break;
            }
            case "nav": {
                // The toolbar's navigation button (the drawer's or the up arrow), which has no id or text.
                List<View> all = new ArrayList<>();
                collect(top(), all);
                View button = null;
                for (View view : all) {
                    if (view instanceof android.widget.ImageButton && view.getParent() instanceof androidx.appcompat.widget.Toolbar
                            && String.valueOf(view.getContentDescription()).equals(String.valueOf(
                            ((androidx.appcompat.widget.Toolbar) view.getParent()).getNavigationContentDescription()))) {
                        button = view;
                    }
                }
                if (button == null) throw new IllegalArgumentException("No navigation button");
                button.performClick();
                frames();
                break;
            }
            case "row": {
                // row "ROW TEXT" ID or row "ROW TEXT" "TEXT": a tap on a view of the list row that shows ROW TEXT.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("row\\s+\"([^\"]*)\"\\s+(.+)").matcher(step);
                if (!m.matches()) throw new IllegalArgumentException("Use: row \"ROW TEXT\" ID|\"TEXT\"");
                View row = findText(m.group(1));
                while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                        && !(row.getParent() instanceof AdapterView)) {
                    row = row.getParent() instanceof View ? (View) row.getParent() : null;
                }
                if (row == null) throw new IllegalArgumentException("No list row shows " + m.group(1));
                String target = m.group(2).trim();
                View view = null;
                List<View> inRow = new ArrayList<>();
                collect(row, inRow);
                for (View child : inRow) {
                    boolean match = target.startsWith("\"") ? child instanceof TextView
                            && target.replace("\"", "").equalsIgnoreCase(((TextView) child).getText().toString().trim())
                            : child.getId() != View.NO_ID && target.equals(idName(child));
                    if (match && view == null) view = child;
                }
                if (view == null) throw new IllegalArgumentException("Nothing to tap in the row: " + target);
                while (!view.isClickable() && view != row && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                break;
            }
            case "page": {
                // The web view on screen loads its page as the system's would: the address it was given, the
                // server's redirects offered to its client (which may take them), and the page's start and end.
                List<View> all = new ArrayList<>();
                collect(top(), all);
                android.webkit.WebView web = null;
                for (View view : all) if (view instanceof android.webkit.WebView) web = (android.webkit.WebView) view;
                if (web == null) throw new IllegalArgumentException("No web view");
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                String url = shadowOf(web).getLastLoadedUrl();
                if (url == null) throw new IllegalStateException("The web view was given no address");
                client.onPageStarted(web, url, null);
                for (int hop = 0; hop < 5; hop++) {
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    connection.setInstanceFollowRedirects(false);
                    int code = connection.getResponseCode();
                    String next = connection.getHeaderField("Location");
                    String type = String.valueOf(connection.getContentType());
                    byte[] body = code / 100 == 2 ? connection.getInputStream().readAllBytes() : new byte[0];
                    connection.disconnect();
                    if (code / 100 == 3 && next != null) {
                        Uri target = Uri.parse(next);
                        System.out.println("  (page " + url + " moves on to " + next + ")");
                        if (client.shouldOverrideUrlLoading(web, redirect(target))) break;
                        url = next;
                        client.onPageStarted(web, url, null);
                        continue;
                    }
                    // The page's text as a reader sees it (without its tags, scripts and styles); a picture by its type and size.
                    String text = !type.startsWith("text/") && !type.contains("json") ? type + ", " + body.length + " bytes"
                            : new String(body, StandardCharsets.UTF_8).replaceAll("(?is)<(script|style)\\b.*?</\\1>", " ")
                            .replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                    System.out.println("  (page " + url + ": " + code + " " + text + ")");
                    client.onPageFinished(web, url);
                    break;
                }
                break;
            }
            case "portal":
                // "portal down": the portal can't be reached (an outage, a network that reaches nothing); "portal up".
                portal.setDown(parts[1].equals("down"));
                break;
            case "time": {
                // Time passes on the device's clock (timers, countdowns, delayed work fall due).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                break;
            }
            case "downloads": {
                // The system's download manager does the downloads asked of it and says when each is complete.
                DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
                ShadowDownloadManager downloads = Shadow.extract(manager);
                for (long id = 0; id <= downloads.getRequestCount(); id++) {
                    if (downloads.getRequest(id) == null) continue;
                    ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
                    if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
                    File file = new File(request.getDestination().getPath());
                    file.getParentFile().mkdirs();
                    try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
                        Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                    request.setTotalSize(file.length());
                    request.setBytesSoFar(file.length());
                    request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                }
                break;
            }
            case "shot": {
                View root = top();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(parts[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown step: " + step);
        }
        settle(300);
    }

    /** Runs the main looper, including callbacks that background calls post to it, for the given time. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            // The device's clock keeps up with the time that passed (animations, timers, delayed work).
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activities that the app started and drops those that finished, as the system would. */
    private void follow() {
        Intent next;
        while ((next = nextStarted()) != null) {
            Object[] caller = callerFor(next);
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // A system screen or another app (a browser, a picker, the settings): not part of this host.
                System.out.println("  (opens outside the app: " + next + ")");
                if (caller != null) outside = caller;
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0
                    || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
            } else if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            launch(next);
            if (caller != null) callers.put(current(), caller);
        }
        // The system tells a screen that entered or left picture-in-picture, once the window has changed.
        if (!stack.isEmpty() && current().isInPictureInPictureMode() != Boolean.TRUE.equals(pictureInPicture.get(current()))) {
            pictureInPicture.put(current(), current().isInPictureInPictureMode());
            current().onPictureInPictureModeChanged(current().isInPictureInPictureMode(), current().getResources().getConfiguration());
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            Object[] caller = callers.remove(done.get());
            if (caller != null) {
                ShadowActivity finished = shadowOf(done.get());
                shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], finished.getResultCode(),
                        finished.getResultIntent());
            }
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        // A screen that finished behind the one in front (it started the next one, then finished) is destroyed too.
        stack.removeIf(controller -> controller != stack.peek() && controller.get().isFinishing() && controller.destroy() != null);
        runServices();
        if (!stack.isEmpty()) showSurfaces(current().getWindow().getDecorView());
    }

    /** Runs the services the app started (each once, as the system does) and stops those it stopped. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            service.withIntent(intent).startCommand(0, 1);
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            System.out.println("  (service " + intent.getComponent().getShortClassName() + " runs"
                    + (notification == null ? "" : "; notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)) + ")");
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
                System.out.println("  (service " + intent.getComponent().getShortClassName() + " stopped)");
            }
        }
    }

    /** A shown SurfaceView's surface is created, and its callbacks told so, as the system's compositor does. */
    private void showSurfaces(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.isAttachedToWindow()) return;
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (surfaces.add(java.util.Arrays.asList(holder, callback))) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) showSurfaces(group.getChildAt(i));
        }
    }

    /** The screen that started {@code intent} for a result and the intent, or null when no result was asked. */
    private Object[] callerFor(Intent intent) {
        for (ActivityController<? extends Activity> controller : stack) {
            ShadowActivity.IntentForResult request = shadowOf(controller.get()).peekNextStartedActivityForResult();
            if (request != null && request.intent == intent) {
                shadowOf(controller.get()).getNextStartedActivityForResult();
                return new Object[]{controller.get(), intent};
            }
        }
        return null;
    }

    private Intent nextStarted() {
        for (ActivityController<? extends Activity> controller : stack) {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A second of frames, drawn as a screen would: a drawer slides in or out over them. */
    private void frames() {
        View root = top();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
    }

    /** A main-frame redirect to {@code url}, as the web view hands it to its client. */
    private static android.webkit.WebResourceRequest redirect(Uri url) {
        return new android.webkit.WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** The first view of {@code type} in {@code view}'s tree, else null. */
    private View first(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity current() {
        return stack.peek().get();
    }

    private View top() {
        View popup = popup();
        if (popup != null) return popup;
        // the last dialog still showing (one opened over another may have closed)
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (int i = shownDialogs.size() - 1; i >= 0; i--) {
            // a destroyed screen's window is gone with its dialogs
            Context owner = shownDialogs.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (owner instanceof Activity && ((Activity) owner).isDestroyed()) continue;
            if (shownDialogs.get(i).isShowing()) return shownDialogs.get(i).getWindow().getDecorView();
        }
        // an open navigation drawer covers the screen
        DrawerLayout drawer = (DrawerLayout) first(current().getWindow().getDecorView(), DrawerLayout.class);
        for (int i = 0; drawer != null && i < drawer.getChildCount(); i++) {
            View child = drawer.getChildAt(i);
            if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY && drawer.isDrawerOpen(child)) {
                return child;
            }
        }
        return current().getWindow().getDecorView();
    }

    /** The content of a popup window (a drop-down menu) that is showing, else null. */
    private View popup() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            for (int i = views.size() - 1; i >= 0; i--) {
                View view = views.get(i);
                if (view.getClass().getName().endsWith("PopupDecorView") && view.isAttachedToWindow()) return view;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private View find(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        View view = null;
        List<View> shown = new ArrayList<>();
        collect(top(), shown);
        for (View candidate : shown) {
            if (view == null && id != 0 && candidate.getId() == id) view = candidate;
        }
        if (view == null && id != 0) view = top().findViewById(id);
        if (view == null && id != 0) view = current().findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view with id " + idName);
        // A text field's box: its input.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getEditText() != null) view = ((TextInputLayout) view).getEditText();
        return view;
    }

    /** The row of a list on screen (or in a popup window) that shows {@code text}, null when none. */
    private View listRow(String text) {
        List<View> all = new ArrayList<>();
        collect(top(), all);
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) Shadow.extract(current().getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) collect(windows.get(i), all);
        for (View candidate : all) {
            if (!(candidate instanceof TextView) || !text.equalsIgnoreCase(((TextView) candidate).getText().toString().trim())) continue;
            View row = candidate;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
            if (row.getParent() instanceof AdapterView) return row;
        }
        return null;
    }

    private View findText(String text) {
        List<View> all = new ArrayList<>();
        collect(top(), all);
        for (View view : all) {
            if (view instanceof TextView && (text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                    || view instanceof EditText && ((TextView) view).getHint() != null && text.equalsIgnoreCase(((TextView) view).getHint().toString()))) {
                return view;
            }
        }
        return null;
    }

    /**
     * A finger drawn across a view that follows touches itself (the PDF view) so that its content moves by (dx, dy),
     * through its window as a touch goes, then held still and lifted (no fling).
     */
    private void swipe(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + Math.min(view.getWidth() / 2f + dx / 2f, view.getWidth() - 1);
        float y = at[1] + Math.min(view.getHeight() / 2f + dy / 2f, view.getHeight() - 1);
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x - dx * i / 10f, y - dy * i / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, x - dx, y - dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x - dx, y - dy, 0));
    }

    /** Scrolls the first list on screen that has a row showing {@code text} to that row, as the user's swipe would. */
    private boolean scrollTo(String text) {
        List<View> all = new ArrayList<>();
        collect(top(), all);
        for (View view : all) {
            if (!(view instanceof AbsListView) || ((AbsListView) view).getAdapter() == null) continue;
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<View> row = new ArrayList<>();
                collect(list.getAdapter().getView(i, null, list), row);
                for (View item : row) {
                    if (item instanceof TextView && text.equalsIgnoreCase(((TextView) item).getText().toString().trim())) {
                        list.setSelection(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void collect(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A pager shows one page: its current item's.
                if (group instanceof ViewPager && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                        && (int) ReflectionHelpers.getField(child.getLayoutParams(), "position") != ((ViewPager) group).getCurrentItem()) {
                    continue;
                }
                collect(child, into);
            }
        }
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("\n=== ").append(step).append(" -> ")
                .append(current().getClass().getSimpleName())
                .append(current().isInPictureInPictureMode() ? " (picture-in-picture)" : "").append('\n');
        List<View> all = new ArrayList<>();
        collect(top(), all);
        for (View view : all) {
            if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
                out.append("  WebView: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
            }
            if (view instanceof WebView) {
                // The page's text as a reader sees it (the HTML it was given, without tags and scripts).
                ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
                String html = page != null ? page.data : shadowOf((WebView) view).getLastLoadData() != null
                        ? shadowOf((WebView) view).getLastLoadData().data : "";
                String text = html.replaceAll("(?s)<script.*?</script>", " ").replaceAll("<[^>]*>", " ")
                        .replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
                if (!text.isEmpty()) out.append("  WebView #").append(idName(view)).append(": ").append(text).append('\n');
                continue;
            }
            if (!(view instanceof TextView)) continue;
            TextView textView = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : idName(view);
            String text = textView.getText().toString().replace('\n', ' ').trim();
            String hint = textView.getHint() == null ? "" : textView.getHint().toString();
            if (text.isEmpty() && hint.isEmpty() && !(view instanceof EditText)) continue;
            out.append("  ").append(view.getClass().getSimpleName());
            if (!id.isEmpty()) out.append(" #").append(id);
            if (view instanceof Checkable) out.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
            out.append(": ").append(text.isEmpty() ? "(" + hint + ")" : text).append('\n');
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("  toast: ").append(toast).append('\n');
        // What the meeting SDK stand-in was last handed (it has no screen of its own).
        MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
        JoinMeetingParams join = meetings.getJoinMeetingParams();
        if (join != null) out.append("  meeting joined: number ").append(join.meetingNo).append(", password ")
                .append(join.password).append(", name ").append(join.displayName).append('\n');
        StartMeetingParams start = meetings.getStartMeetingParams();
        if (start != null) out.append("  meeting started: number ").append(start.meetingNo).append('\n');
        List<String> proctorLog = portal.getProctor().log();
        for (String line : proctorLog.subList(Math.min(proctorLogShown, proctorLog.size()), proctorLog.size())) {
            out.append("  proctor: ").append(line).append('\n');
        }
        proctorLogShown = proctorLog.size();
        // The PDF view's load error, which it logs when no error listener is set (its view stays empty).
        List<ShadowLog.LogItem> pdfLog = ShadowLog.getLogsForTag("PDFView");
        for (ShadowLog.LogItem item : pdfLog.subList(Math.min(pdfLogShown, pdfLog.size()), pdfLog.size())) {
            out.append("  PDF view: ").append(item.msg).append(item.throwable != null ? " (" + item.throwable + ")" : "").append('\n');
        }
        pdfLogShown = pdfLog.size();
        System.out.println(out);
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
