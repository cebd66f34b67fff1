package com.ixnorex.thinkexam.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixnorex.thinkexam.helper.TestPortal;


/**
 * The app's host for a person: starts the portal stand-in on a loopback port, points the app's base URL at it by
 * setting (the "BaseURL" preference), launches the manifest's launcher activity in Robolectric and follows a script
 * of steps, printing the visible screen after each one. It only drives the app's own screens as a person would.
 * <p>
 * Run (README): {@code mvn -B -q test -Dtest=AppHost -Dsteps=FILE} or {@code -Dsteps="tap Student; back"}.
 * Steps, one a line or separated by ';': {@code type ID TEXT}, {@code tap ID}, {@code tap "TEXT"}, {@code back},
 * {@code wait [MS]}, {@code screen}, {@code shot FILE.png}, {@code menu TITLE} (an options-menu item, {@code menu home}
 * the toolbar's home button), {@code select ID TEXT} (a spinner's item), {@code date YYYY-MM-DD} (the open date
 * picker), {@code pick FILE} / {@code cancel} (answers the last request that went to another app: a picker, the
 * camera); {@code #} starts a comment. A screen started for a result hands its result back when it finishes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens started for a result, with the screen that asked and the request's intent. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The last request for a result that went outside the app: the asking screen and the intent. */
    private Object[] outside;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stand-in on a free loopback port, the app's "BaseURL" preference pointed at it, and Retrofit answering
        // on the main thread as on a device.
        TestPortal.use(app);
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
                if (view == null) throw new IllegalArgumentException("Nothing to tap: " + target);
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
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
            case "drawer": {
                // Opens the screen's side drawer, as a swipe from the left edge does.
                List<View> all = new ArrayList<>();
                collect(current().getWindow().getDecorView(), all);
                androidx.drawerlayout.widget.DrawerLayout drawer = null;
                for (View view : all) {
                    if (view instanceof androidx.drawerlayout.widget.DrawerLayout && drawer == null) drawer = (androidx.drawerlayout.widget.DrawerLayout) view;
                }
                if (drawer == null) throw new IllegalArgumentException("No drawer on this screen");
                drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
                break;
            }
            case "item": {
                // A row of a list (a drawer entry, a dialog's choice, a popup menu's item) that shows the text.
                String text = step.substring(4).trim().replace("\"", "");
                View view = listRow(text);
                if (view == null) {
                    // scrolled into sight first, as a person would, when the list holds it further down
                    List<View> all = new ArrayList<>();
                    collect(top(), all);
                    for (View candidate : all) {
                        if (!(candidate instanceof AdapterView)) continue;
                        AdapterView<?> list = (AdapterView<?>) candidate;
                        for (int i = 0; i < list.getCount(); i++) {
                            if (text.equalsIgnoreCase(String.valueOf(list.getItemAtPosition(i)).trim())) list.setSelection(i);
                        }
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                    view = listRow(text);
                }
                if (view == null) throw new IllegalArgumentException("No list row: " + step);
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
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
        do {
            shadowOf(Looper.getMainLooper()).idle();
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
            if (next.getComponent() == null) {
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

    private Activity current() {
        return stack.peek().get();
    }

    private View top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    private View find(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        View view = id == 0 ? null : top().findViewById(id);
        if (view == null && id != 0) view = current().findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view with id " + idName);
        return view;
    }

    /** The row of a list on screen (or in a popup window) that shows {@code text}, null when none. */
    private View listRow(String text) {
        List<View> all = new ArrayList<>();
        collect(top(), all);
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(current().getWindowManager())).getViews();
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

    private void collect(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("\n=== ").append(step).append(" -> ")
                .append(current().getClass().getSimpleName()).append('\n');
        List<View> all = new ArrayList<>();
        collect(top(), all);
        for (View view : all) {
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
