/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

public class DefaultVideoEncoderFactory {

    public final boolean enableIntelVp8Encoder;
    public final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
