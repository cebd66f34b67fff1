package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The course picker of UserEditProfileActivity (et_course): lists CourseName, and the picked row
 * sets the course name and ID the profile is saved with.
 */
public class EditProfileCourseClickListener implements View.OnClickListener {
    public final UserEditProfileActivity activity;

    public EditProfileCourseClickListener(UserEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final CharSequence[] options = this.activity.CourseName.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setTitle(this.activity.course_textInputLayout.getHint().toString().trim());
        builder.setItems(options, new SharedDialogClickListener(this));
        builder.create().show();
    }

    private void onCoursePicked(DialogInterface dialog, int which) {
        this.activity.selectedCourseID = this.activity.CourseId.get(which);
        this.activity.selectedCourseName = this.activity.CourseName.get(which);
        this.activity.et_course.setText(this.activity.CourseName.get(which));
    }

    // Entry point used by the shared listener class SharedDialogClickListener
    public static void onCourseItemClick(EditProfileCourseClickListener listener, DialogInterface dialog, int which) {
        listener.onCoursePicked(dialog, which);
    }
}
