package com.ixnorex.thinkexam.fragments;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixnorex.thinkexam.activities.BaseActivity;

/**
 * Superclass of the fragments shown inside the app's screens. Navigation and the progress dialog
 * go through the host activity, so a request code such as 1501 reaches the host's
 * onActivityResult unchanged and the host and its fragments share one dialog.
 */
public class Base_Fragment extends Fragment {

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    public void gotoActivity(Class<?> activityClass, int requestCode) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, activityClass), requestCode);
    }

    /**
     * Only a BaseActivity host has the dialog; under any other host nothing is shown.
     */
    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
