package com.ixnorex.thinkexam.helper;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SdpObserver that logs every callback under its tag. Screens subclass it where they need the
 * created description, and pass it as is where only the outcome matters.
 */
public class CustomSdpObserver implements SdpObserver {

    private final String tag;

    public CustomSdpObserver(String logTag) {
        tag = "CustomSdpObserver " + logTag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String s) {
        Log.d(tag, "onCreateFailure() called with: s = [" + s + "]");
    }

    @Override
    public void onSetFailure(String s) {
        Log.d(tag, "onSetFailure() called with: s = [" + s + "]");
    }
}
