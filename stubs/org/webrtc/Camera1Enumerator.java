/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

/** The cameras of android.hardware.Camera, named as the engine names them. */
@SuppressWarnings("deprecation")
public class Camera1Enumerator implements CameraEnumerator {

    private final boolean captureToTexture;

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[android.hardware.Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            android.hardware.Camera.CameraInfo info = info(i);
            names[i] = "Camera " + i + ", Facing " + (isFront(info) ? "front" : "back") + ", Orientation " + info.orientation;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return isFront(info(index(deviceName)));
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return !isFrontFacing(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // The captureToTexture flag given to the enumerator is not passed on here, unlike the
        // library, whose Camera1Capturer takes it.
        return new Camera1Capturer(index(deviceName), deviceName, eventsHandler);
    }

    private static boolean isFront(android.hardware.Camera.CameraInfo info) {
        return info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private static android.hardware.Camera.CameraInfo info(int index) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(index, info);
        return info;
    }

    private static int index(String deviceName) {
        String[] names = new Camera1Enumerator().getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(deviceName)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No such camera: " + deviceName);
    }
}
