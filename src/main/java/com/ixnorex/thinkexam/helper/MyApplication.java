/*
 * Serves as the app's Application: it keeps a static Context, turns on Firebase Crashlytics, and
 * turns connectivity broadcasts into EventBus events. It also owns the socket.io connections used
 * for proctoring. createMainChannel connects a main socket to the signalling URL stored in
 * preferences. createChannelSocket sends a message on that socket and, when the server answers
 * with created, marks the channel ready and connects a second socket to the same URL followed by
 * channelId. Other screens reach the sockets, channel state, sender id and screenshot permission
 * intent through the getters and setters.
 */
package com.ixnorex.thinkexam.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    private String channelId;
    private Socket channelSocket;
    private Socket mainSocket;
    /**
     * A Boolean object, so it stays null until the created event or setChannelReady sets it.
     */
    private Boolean isChannelReady;
    private Intent screenshotPermission;
    private long senderId;

    public MyApplication() {
    }

    public void createChannelSocket(JSONObject obj) {
        if (mainSocket == null) createMainChannel();
        // If IO.socket fails, mainSocket stays null and the method returns without emitting.
        if (mainSocket == null) return;

        mainSocket.emit("common_msg_socket1", obj);

        // Each call adds one more created listener, and the null check on channelSocket stops
        // repeat events from opening a second channel socket. setChannelId must be called before
        // the event arrives, because the channel URL ends with channelId.
        mainSocket.on("created", args -> {
            try {
                isChannelReady = true;
                if (channelSocket == null) {
                    channelSocket = IO.socket(AppPreferenceManager.getInstance(context).getString("nodeSignallingUrl", "") + channelId);
                    channelSocket.connect();
                    Log.d("ThinkExam Proctor", "Channel Socket Called");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void createMainChannel() {
        try {
            // Errors from IO.socket are caught and logged, and mainSocket keeps its previous
            // value.
            mainSocket = IO.socket(AppPreferenceManager.getInstance(context).getString("nodeSignallingUrl", ""));
            mainSocket.connect();
            Log.d("ThinkExam Proctor", "Main Socket Called");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Boolean getChannelReady() {
        return isChannelReady;
    }

    public void setChannelReady(Boolean channelReady) {
        isChannelReady = channelReady;
    }

    public Socket getChannelSocket() {
        return channelSocket;
    }

    public void setChannelSocket(Socket channelSocket) {
        this.channelSocket = channelSocket;
    }

    public Socket getMainSocket() {
        return mainSocket;
    }

    public void setMainSocket(Socket mainSocket) {
        this.mainSocket = mainSocket;
    }

    public Intent getScreenshotPermission() {
        return screenshotPermission;
    }

    public void setScreenshotPermission(Intent screenshotPermission) {
        this.screenshotPermission = screenshotPermission;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // A no-op where FirebaseInitProvider already ran; a host that starts no providers needs it.
        FirebaseApp.initializeApp(this);
        // Crash collection is switched on explicitly at every launch.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Every connectivity change is posted once for the whole process as a Boolean (true =
        // connected). The screen in front subscribes to it and opens NoInternetActivity on false.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }
}
