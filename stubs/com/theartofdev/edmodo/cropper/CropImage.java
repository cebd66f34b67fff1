/*
 * Stand-in for an outside image-crop library's entry point (com.theartofdev.edmodo.cropper.CropImage),
 * which no registry serves. activity(uri)...start(activity) opens CropImageActivity on the image;
 * when the user confirms it there, the caller's onActivityResult gets RESULT_OK with request code
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE, and getActivityResult(data).getUri() gives the image back.
 * The image is returned as it is (not cut down).
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 7301;

    static final String EXTRA_GUIDELINES = "com.theartofdev.edmodo.cropper.GUIDELINES";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result carried by the data intent of CropImageActivity; null when there is no intent
     * (the screen was left without confirming).
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private CropImageView.Guidelines guidelines;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.setData(source);
            if (guidelines != null) {
                intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
            }
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
