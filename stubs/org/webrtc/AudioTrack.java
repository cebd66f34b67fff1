/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    AudioTrack(String id, AudioSource source) {
        super(id, AUDIO_TRACK_KIND);
    }
}
