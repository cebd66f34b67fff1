/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

import android.util.Log;

public class Logging {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
