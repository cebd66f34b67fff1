/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The cameras of android.hardware.camera2. The stand-in captures through android.hardware.Camera
 * (Camera1Capturer) with the same index.
 */
public class Camera2Enumerator implements CameraEnumerator {

    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** True when the device lists a camera through camera2. */
    public static boolean isSupported(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            return manager != null && manager.getCameraIdList().length > 0;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return !isFrontFacing(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        String[] names = getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(deviceName)) {
                return new Camera1Capturer(i, deviceName, eventsHandler);
            }
        }
        return null;
    }
}
