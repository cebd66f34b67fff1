package com.ixnorex.thinkexam.helper;

import android.content.Context;
import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;

/**
 * One socket.io connection to the live-class chat server (preference "chatApiLink"), shared by
 * the process. The screen that called init last receives the chat events.
 *
 * Events sent by the screens: joinGroup, leaveRoom, createMessage, createImage (through
 * emitCommonEvent). Events received: "newMessage" (a text or a joined/left notice) goes to
 * updateListChat, "newImage" to updateImageInListChat, each with the event's JSON as a string.
 */
public class SignallingClient {

    private static final String TAG = "SignallingClient";
    private static SignallingClient instance;
    private Socket socket;
    private SignalingInterface callback;

    private SignallingClient() {
    }

    public static SignallingClient getInstance() {
        if (instance == null) {
            instance = new SignallingClient();
        }
        return instance;
    }

    public interface SignalingInterface {

        /**
         * Called each time the socket is connected (also after a reconnect), so the screen can
         * join its group.
         */
        void commonEvent();

        void updateListChat(String json);

        void updateImageInListChat(String json);
    }

    /**
     * Connects on the first call. Later calls only switch the receiving screen and, when already
     * connected, let it join at once. Errors, such as an invalid URL, are only printed and leave
     * the client unconnected.
     */
    public void init(Context context, SignalingInterface signalingInterface) {
        this.callback = signalingInterface;
        try {
            if (socket == null) {
                String chatApiLink = AppPreferenceManager.getInstance(context).getString("chatApiLink", "");
                socket = IO.socket(chatApiLink);
                socket.on(Socket.EVENT_CONNECT, args -> {
                    Log.d(TAG, "Socket connected");
                    if (callback != null) {
                        callback.commonEvent();
                    }
                });
                socket.on("newMessage", args -> {
                    if (callback != null && args.length > 0) {
                        callback.updateListChat(String.valueOf(args[0]));
                    }
                });
                socket.on("newImage", args -> {
                    if (callback != null && args.length > 0) {
                        callback.updateImageInListChat(String.valueOf(args[0]));
                    }
                });
                socket.connect();
            } else if (socket.connected()) {
                callback.commonEvent();
            } else {
                socket.connect();
            }
        } catch (Exception e) {
            socket = null;
            e.printStackTrace();
        }
    }

    /**
     * Sends the object under the given event name. Before init, or after init failed, nothing is
     * sent.
     */
    public void emitCommonEvent(JSONObject jsonObject, String event) {
        if (socket != null) {
            Log.d(TAG, "emit " + event + " " + jsonObject);
            socket.emit(event, jsonObject);
        }
    }
}
