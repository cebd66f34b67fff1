package com.ixnorex.thinkexam.fragments;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnorex.thinkexam.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera page of the identity check (Activity_Identity_Verification): shows a live preview and
 * saves one still as a JPEG. The activity drives it: openCamera when its page comes up,
 * takePicture(path) on "Take" (the preview then stops on the captured frame), closeCamera and
 * openCamera again on "Retake", closeCamera when it moves on. The JPEG is written shortly after
 * takePicture returns, before the activity reads the file on the next button.
 */
@SuppressWarnings("deprecation")
public abstract class CameraPreview_Fragment extends Base_Fragment implements SurfaceHolder.Callback {

    /**
     * Larger stills are not needed for the face match and make the upload (base64 in the
     * verification request) heavy.
     */
    private static final int MAX_PICTURE_WIDTH = 1280;

    public SurfaceView surfaceView_camera;
    public Camera camera;
    /**
     * True from openCamera until closeCamera. The preview is (re)started whenever the surface
     * becomes available while this is set, e.g. after the screen was off.
     */
    private boolean isCameraRequested = false;
    private boolean isSurfaceReady = false;

    /**
     * Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT.
     */
    protected abstract int getCameraFacing();

    protected abstract int getHintText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_verification, container, false);
        try {
            surfaceView_camera = view.findViewById(R.id.surfaceView_camera);
            TextView txt_cameraHint = view.findViewById(R.id.txt_cameraHint);
            txt_cameraHint.setText(getHintText());
            surfaceView_camera.getHolder().addCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void openCamera() {
        isCameraRequested = true;
        // Without a surface the preview starts from surfaceCreated.
        if (camera != null || !isSurfaceReady) {
            return;
        }
        try {
            int cameraId = getCameraId();
            camera = Camera.open(cameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            int degrees = getDisplayDegrees();
            Camera.Parameters parameters = camera.getParameters();
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera.setDisplayOrientation((360 - (cameraInfo.orientation + degrees) % 360) % 360);
                parameters.setRotation((cameraInfo.orientation - degrees + 360) % 360);
            } else {
                camera.setDisplayOrientation((cameraInfo.orientation - degrees + 360) % 360);
                parameters.setRotation((cameraInfo.orientation + degrees) % 360);
            }
            Camera.Size pictureSize = null;
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    if (size.width <= MAX_PICTURE_WIDTH && (pictureSize == null || size.width * size.height > pictureSize.width * pictureSize.height)) {
                        pictureSize = size;
                    }
                }
            }
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setJpegQuality(80);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView_camera.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // No camera, camera in use or permission not granted: the page stays blank.
            e.printStackTrace();
            releaseCamera();
        }
    }

    public void closeCamera() {
        isCameraRequested = false;
        releaseCamera();
    }

    /**
     * Saves the next still to fileName (a full path in an existing folder). Does nothing while
     * the camera is closed.
     */
    public void takePicture(String fileName) {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, (data, capturedBy) -> {
                try (FileOutputStream outputStream = new FileOutputStream(fileName)) {
                    outputStream.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * The first camera facing the wanted way, else camera 0.
     */
    private int getCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == getCameraFacing()) {
                return i;
            }
        }
        return 0;
    }

    private int getDisplayDegrees() {
        switch (requireActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        if (isCameraRequested) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
        releaseCamera();
    }

    /**
     * The camera is given up while the screen is away, so other apps can use it; it comes back
     * on resume if the page had it open.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCameraRequested) {
            openCamera();
        }
    }
}
