package com.ixnorex.thinkexam.fragments;

import android.hardware.Camera;

import com.ixnorex.thinkexam.R;

/**
 * "Id Proof Verification" page: the back camera photographs the student's identity document.
 */
@SuppressWarnings("deprecation")
public class IdProof_Verification_Fragment extends CameraPreview_Fragment {

    public IdProof_Verification_Fragment() {
        // Required empty public constructor
    }

    @Override
    protected int getCameraFacing() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    protected int getHintText() {
        return R.string.idProofCameraHint;
    }
}
