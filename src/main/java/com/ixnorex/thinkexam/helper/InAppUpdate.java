/*
 * Drives a Play Core flexible in-app update for the splash screen. setInAppUpdate registers an
 * install-state listener and starts the update flow. When the download finishes, the listener
 * installs it. If the install is cancelled or fails, or the flow cannot start, control passes back
 * to SplashActivity.checkLoginStatus with the given app name and login detail. setOnUpdateResume
 * restarts the flow when the app comes back while an update it started is still in progress.
 */
package com.ixnorex.thinkexam.helper;

import android.content.IntentSender;

import com.ixnorex.thinkexam.activities.SplashActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdate {

    /**
     * The request code passed to startUpdateFlowForResult; the activity result of the update flow
     * comes back to splashActivity tagged with it.
     */
    public static int REQUEST_APP_UPDATE = 302;
    public SplashActivity splashActivity;
    /**
     * The listener from the latest setInAppUpdate call, kept so it can be unregistered later.
     */
    private InstallStateUpdatedListener installStateListener;

    public InAppUpdate(SplashActivity activity) {
        this.splashActivity = activity;
    }

    //In-App Update---------------------------------------------------------------------------------
    public void setInAppUpdate(String appname, String loginDetail, AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        try {

            InstallStateUpdatedListener listener = installState -> {

                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    // The lambda reads the field, which holds this same listener because it is
                    // stored before registration. completeUpdate then installs the downloaded
                    // update.
                    appUpdateManager.unregisterListener(installStateListener);
                    appUpdateManager.completeUpdate();
                } else if (installState.installStatus() == InstallStatus.CANCELED ||
                        installState.installStatus() == InstallStatus.FAILED) {
                    appUpdateManager.unregisterListener(installStateListener);
                    splashActivity.checkLoginStatus(appname, loginDetail);
                }
            };

            // The listener from a previous call is unregistered before the new one is registered.
            if (installStateListener != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
            installStateListener = listener;
            appUpdateManager.registerListener(listener);

            // FLEXIBLE lets the download run in the background while the app stays usable, and the
            // listener above reacts as its state changes.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, splashActivity, REQUEST_APP_UPDATE);

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            if (installStateListener != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
            // The listener is already registered when startUpdateFlowForResult throws, so it is
            // removed before falling back to the login check.
            splashActivity.checkLoginStatus(appname, loginDetail);
        }
    }

    public void setOnUpdateResume(AppUpdateManager appUpdateManager) {

        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {

                            // The flow restarts only for an update this app started and left
                            // unfinished; any other availability does nothing.
                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.FLEXIBLE,
                                            splashActivity,
                                            REQUEST_APP_UPDATE);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }
}
