package com.ixnorex.thinkexam.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixnorex.thinkexam.R;
import com.ixnorex.thinkexam.helper.MyApplication;
import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.interfaces.ForegroundService;

/**
 * "Screen Capture Permission" page of the identity check. The activity calls
 * requestForProjectionPermission on "Next" until the capture has started; a granted request keeps
 * the grant in MyApplication (setScreenshotPermission) and starts ForegroundService, which marks
 * ISMEDIAPROJECTIONSTARTED so the next "Next" moves on.
 */
public class MediaProjection_Permission_Fragment extends Base_Fragment {

    private static final int REQUEST_MEDIA_PROJECTION = 1601;

    public Context context;
    public String str_testId = "";

    public MediaProjection_Permission_Fragment() {
        // Required empty public constructor
    }

    public static MediaProjection_Permission_Fragment newInstance(String testId) {
        MediaProjection_Permission_Fragment fragment = new MediaProjection_Permission_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("testId", testId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mediaprojection_permission, container, false);
        context = view.getContext();
        if (getArguments() != null) {
            str_testId = getArguments().getString("testId", "");
        }
        return view;
    }

    /**
     * Shows the system dialog that asks to capture the screen.
     */
    public void requestForProjectionPermission() {
        try {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MEDIA_PROJECTION) {
            return;
        }
        try {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The result intent is the grant; it can start one projection later on.
                ((MyApplication) requireActivity().getApplication()).setScreenshotPermission((Intent) data.clone());
                ContextCompat.startForegroundService(requireContext(), new Intent(requireContext(), ForegroundService.class));
                Utils.studentProctorActivityLog(requireContext(), str_testId, "Screen Capture Permission Granted");
            } else {
                Utils.studentProctorActivityLog(requireContext(), str_testId, "Screen Capture Permission Denied");
                Utils.show_Toast(requireContext(), getString(R.string.screenCapturePermissionRequired), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
