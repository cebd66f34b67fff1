package com.ixnorex.thinkexam.fragments;

import android.hardware.Camera;

import com.ixnorex.thinkexam.R;

/**
 * "Photo Verification" page: the front camera takes the face photo that is matched against the
 * profile picture.
 */
@SuppressWarnings("deprecation")
public class Photo_Verification_Fragment extends CameraPreview_Fragment {

    public Photo_Verification_Fragment() {
        // Required empty public constructor
    }

    @Override
    protected int getCameraFacing() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    protected int getHintText() {
        return R.string.photoCameraHint;
    }
}
