package com.ixnorex.thinkexam.activities;

import android.content.Intent;
import android.os.Bundle;

import com.ixnorex.thinkexam.BuildConfig;
import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.AppPreferenceManager;
import com.ixnorex.thinkexam.helper.InAppUpdate;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Launcher. Offers the Play flexible update when the store has one (InAppUpdate); when there is
 * none, or the check fails, or the update is declined, cancelled or fails, checkLoginStatus opens
 * the next screen.
 */
public class SplashActivity extends BaseActivity {

    public AppUpdateManager appUpdateManager;
    public InAppUpdate inAppUpdate;
    // the institute this install is set to (clientId), "" when none is chosen yet
    public String appname = "";
    // the saved LOGIN_TYPE ("Student" / "Faculty") of a signed-in user, "" when nobody is signed in
    public String loginDetail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            appname = AppPreferenceManager.getInstance(context).getString("clientId", "");
            if (AppPreferenceManager.getInstance(context).getBoolean("IS_LOGIN", false)) {
                loginDetail = AppPreferenceManager.getInstance(context).getString("LOGIN_TYPE", "");
            }
            inAppUpdate = new InAppUpdate(this);
            if (!BuildConfig.AppUpdate) {
                checkLoginStatus(appname, loginDetail);
                return;
            }
            appUpdateManager = AppUpdateManagerFactory.create(context);
            // Without the store (not installed, not signed in, no network) the task fails.
            appUpdateManager.getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            inAppUpdate.setInAppUpdate(appname, loginDetail, appUpdateManager, appUpdateInfo);
                        } else {
                            checkLoginStatus(appname, loginDetail);
                        }
                    })
                    .addOnFailureListener(e -> checkLoginStatus(appname, loginDetail));
        } catch (Exception e) {
            e.printStackTrace();
            checkLoginStatus(appname, loginDetail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // a flexible update started before the app went to the background goes on
        if (appUpdateManager != null) {
            inAppUpdate.setOnUpdateResume(appUpdateManager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the update dialog was declined or could not start
        if (requestCode == InAppUpdate.REQUEST_APP_UPDATE && resultCode != RESULT_OK) {
            checkLoginStatus(appname, loginDetail);
        }
    }

    /**
     * A signed-in student goes to the dashboard, a signed-in faculty member to the live class
     * list; anyone else signs in (institute already chosen) or first chooses the institute.
     */
    public void checkLoginStatus(String appname, String loginDetail) {
        if (loginDetail.equalsIgnoreCase("Student")) {
            // a tapped push notification starts this screen with its data; "comefrom" goes on to the dashboard
            Intent intent = new Intent(this, DashboardActivity.class).putExtra("comefrom", getIntent().getStringExtra("comefrom"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (loginDetail.equalsIgnoreCase("Faculty")) {
            gotoActivityAndClearTop(LiveClassListActivity.class);
        } else if (!appname.isEmpty()) {
            gotoActivityAndClearTop(LoginActivity.class);
        } else {
            gotoActivityAndClearTop(InstituteUrlActivity.class);
        }
    }
}
