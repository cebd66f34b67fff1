package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.adapters.ChoiceDialogClickListener;

import java.util.ArrayList;

/**
 * The gender picker of UserEditProfileActivity (et_gender): the choices are fixed to these two
 * values, and the chosen label itself is what gets sent.
 */
public class EditProfileGenderClickListener implements View.OnClickListener {
    public final UserEditProfileActivity activity;

    public EditProfileGenderClickListener(UserEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ArrayList<String> genderlist = new ArrayList<>();
        genderlist.add("Male");
        genderlist.add("Female");
        final CharSequence[] cGenderLst = genderlist.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setTitle(this.activity.gender_textInputLayout.getHint().toString().trim());
        builder.setItems(cGenderLst, new ChoiceDialogClickListener(this, genderlist));
        builder.create().show();
    }

    private void onGenderPicked(ArrayList<String> genderlist, DialogInterface dialog, int which) {
        this.activity.selectedGender = genderlist.get(which);
        this.activity.et_gender.setText(genderlist.get(which));
    }

    // Entry point used by the shared listener class ChoiceDialogClickListener
    public static void onGenderItemClick(EditProfileGenderClickListener listener, ArrayList<String> genderlist, DialogInterface dialog, int which) {
        listener.onGenderPicked(genderlist, dialog, which);
    }
}
