package com.ixnorex.thinkexam.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches the portal's answers for an ended session: HTTP 401, or a JSON answer
 * {"result":"error","error":{"code":"401",...}}. It then tells the user once, on the screen in
 * front, and OK signs out: the student's local tests and all preferences are wiped and the
 * institute screen opens on a new task. The answer itself is passed on unchanged, so the calling
 * screen still handles it as an error.
 */
public class ServerErrorIntercepter implements Interceptor {

    private static final String SESSION_EXPIRED_CODE = "401";
    // Error answers are small; a bigger body is not read in full just to look for the code.
    private static final long MAX_PEEK_BYTES = 64 * 1024;
    // Opened by the sign-out; a class name, so this helper does not depend on that screen.
    private static final String INSTITUTE_SCREEN = "com.ixnorex.thinkexam.activities.InstituteUrlActivity";

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static Activity resumedActivity;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private static boolean dialogShowing = false;
    @SuppressLint("StaticFieldLeak")
    private static Activity dialogActivity;

    public ServerErrorIntercepter(Context context) {
        appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            resumedActivity = (Activity) context;
        }
        trackResumedActivity();
    }

    /**
     * The client is cached for the life of the process, so the context it was built with may be
     * gone when a session ends. The screen in front is followed through the application's
     * lifecycle callbacks instead; they are registered once.
     */
    private static void trackResumedActivity() {
        if (!(appContext instanceof Application) || lifecycleCallbacks != null) {
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
                if (dialogActivity == activity) {
                    dialogActivity = null;
                    dialogShowing = false;
                }
            }
        };
        ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (isSessionExpired(response)) {
            new Handler(Looper.getMainLooper()).post(ServerErrorIntercepter::showSessionExpiredDialog);
        }
        return response;
    }

    private static boolean isSessionExpired(Response response) {
        if (response.code() == 401) {
            return true;
        }
        try {
            String body = response.peekBody(MAX_PEEK_BYTES).string();
            JSONObject jsonObject = new JSONObject(body);
            JSONObject error = jsonObject.optJSONObject("error");
            return "error".equalsIgnoreCase(jsonObject.optString("result"))
                    && error != null && SESSION_EXPIRED_CODE.equals(error.optString("code"));
        } catch (Exception e) {
            // Not a JSON object (a String answer, a file, or a body cut at the peek limit).
            return false;
        }
    }

    /**
     * Runs on the main thread. Several requests may fail together; only one dialog is shown. With
     * no screen in front the user is signed out at once.
     */
    private static void showSessionExpiredDialog() {
        if (dialogShowing) {
            return;
        }
        DBHelper dbHelper = new DBHelper(appContext);
        Activity activity = resumedActivity;
        if (activity == null || activity.isFinishing()) {
            signOut(dbHelper);
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.app_name);
            builder.setMessage("Your session has expired. Please sign in again.");
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> onSessionExpiredOk(dbHelper, dialog, which));
            builder.show();
            dialogShowing = true;
            dialogActivity = activity;
        } catch (Exception e) {
            e.printStackTrace();
            signOut(dbHelper);
        }
    }

    /**
     * OK handler of the session-expired dialog; SharedDialogClickListener with a
     * DBHelper target routes here as well.
     */
    public static void onSessionExpiredOk(DBHelper dbHelper, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        dialogShowing = false;
        dialogActivity = null;
        signOut(dbHelper);
    }

    /**
     * Same order as the screens' own logout: the tests are deleted by studentId before clearAll
     * removes that preference.
     */
    private static void signOut(DBHelper dbHelper) {
        try {
            dbHelper.deleteAllTestsbyEmail(AppPreferenceManager.getInstance(appContext).getString("studentId", ""));
            AppPreferenceManager.getInstance(appContext).clearAll();
            Intent intent = new Intent();
            intent.setClassName(appContext, INSTITUTE_SCREEN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
