/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

/** Told by a capturer when it starts and stops. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
