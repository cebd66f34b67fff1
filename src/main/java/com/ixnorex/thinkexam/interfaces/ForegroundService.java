package com.ixnorex.thinkexam.interfaces;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixnorex.thinkexam.helper.AppPreferenceManager;

/**
 * Foreground service that makes screen capture of a proctored test possible: Android only lets
 * an app capture its screen (with the grant kept in MyApplication.getScreenshotPermission) while
 * a foreground service of the media-projection type shows a notification. It is started once the
 * student has granted capture and stopped by the verification and sanitization screens. The
 * capture itself is run by the screen that streams it.
 */
public class ForegroundService extends Service {

    private static final String CHANNEL_ID = "screen_capture_proctoring";
    private static final int NOTIFICATION_ID = 1101;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = buildNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // The verification screen reads this flag to know the capture has begun.
        AppPreferenceManager.getInstance(this).saveString("ISMEDIAPROJECTIONSTARTED", "true");
        // Not restarted after the process dies: the capture grant does not survive it.
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Test proctoring", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // The app's launcher icon, or a framework camera icon when the app declares none.
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_menu_camera;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("Your screen is being shared with the proctor during the test.")
                .setSmallIcon(icon)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
