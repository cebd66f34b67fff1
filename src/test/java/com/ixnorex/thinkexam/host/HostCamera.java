package com.ixnorex.thinkexam.host;

import android.hardware.Camera;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera in this host: a still is the JPEG of what is in front of the lens, which the host (or a test)
 * sets with {@link #showToLens(byte[])}. Robolectric's own camera hands back an empty picture.
 */
@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    private static byte[] inFront = new byte[0];
    private static final Set<Camera> previewing = new HashSet<>();
    @RealObject private Camera camera;

    /** Puts a picture (JPEG bytes) in front of every camera of the device. */
    public static void showToLens(byte[] jpeg) {
        inFront = jpeg.clone();
    }

    /** How many cameras show a preview and are not released: the ones an app still holds. */
    public static int inUse() {
        return previewing.size();
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        previewing.add(camera);
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        previewing.remove(camera);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (raw != null) raw.onPictureTaken(null, camera);
        if (jpeg != null) jpeg.onPictureTaken(inFront.clone(), camera);
    }
}
