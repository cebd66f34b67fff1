/*
 * Part of the stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android), whose
 * natives do not load in this host; see PeerConnection for what the stand-in does.
 */
package org.webrtc;

/**
 * Captures from one android.hardware.Camera: startCapture opens it and starts its preview,
 * stopCapture releases it. No frames are passed on.
 */
@SuppressWarnings("deprecation")
public class Camera1Capturer implements CameraVideoCapturer {

    private final int cameraIndex;
    private final String cameraName;
    private final CameraEventsHandler eventsHandler;
    private CapturerObserver capturerObserver;
    private android.hardware.Camera camera;

    Camera1Capturer(int cameraIndex, String cameraName, CameraEventsHandler eventsHandler) {
        this.cameraIndex = cameraIndex;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    /**
     * The surface helper and context are ignored in this stub, unlike the library, which keeps
     * them so frames can be delivered.
     */
    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext, CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (capturerObserver == null) {
            throw new IllegalStateException("CameraCapturer must be initialized before calling startCapture.");
        }
        // The camera is opened and started synchronously on the caller's thread here, while the
        // library does this asynchronously on its own camera thread.
        try {
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(cameraName);
            }
            camera = android.hardware.Camera.open(cameraIndex);
            android.hardware.Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            parameters.setPreviewFrameRate(framerate);
            camera.setParameters(parameters);
            camera.startPreview();
            capturerObserver.onCapturerStarted(true);
        } catch (RuntimeException e) {
            if (eventsHandler != null) {
                eventsHandler.onCameraError(String.valueOf(e.getMessage()));
            }
            capturerObserver.onCapturerStarted(false);
        }
    }

    @Override
    public void stopCapture() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            capturerObserver.onCapturerStopped();
            if (eventsHandler != null) {
                eventsHandler.onCameraClosed();
            }
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
