/*
 * Lists the states loaded for the chosen country in a dialog titled by the state field's hint, or,
 * with none loaded, only shows a toast pointing to the country field. The tapped row comes back
 * through SharedDialogClickListener to onStatePicked, which stores the state's ID and name, shows
 * the name and requests that state's cities.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.helper.Utils;

/**
 * The state picker of UserEditProfileActivity (et_state): empty until the states of a country are
 * known; picking a state fetches its cities (getCityDate).
 */
public class EditProfileStateClickListener implements View.OnClickListener {
    public final UserEditProfileActivity activity;

    public EditProfileStateClickListener(UserEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty StateName leaves nothing to pick, so the user is sent to the country field
        // instead of seeing an empty dialog.
        if (this.activity.StateName.size() == 0) {
            Utils.show_Toast(this.activity.context, "Select " + this.activity.country_textInputLayout.getHint().toString().trim() + " first", 0);
        } else {
            final CharSequence[] options = this.activity.StateName.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
            builder.setTitle(this.activity.state_textInputLayout.getHint().toString().trim());
            builder.setItems(options, new SharedDialogClickListener(this));
            builder.create().show();
        }
    }

    private void onStatePicked(DialogInterface dialog, int which) {
        // StateId and StateName must be parallel lists: which is a position in StateName and is
        // used to read the ID too.
        this.activity.selectedStateID = this.activity.StateId.get(which);
        this.activity.selectedStateName = this.activity.StateName.get(which);
        this.activity.et_state.setText(this.activity.StateName.get(which));
        String yourJsonStringGetCities = "{\"stateId\":\"" + this.activity.selectedStateID + "\"}";
        // For a state ID of 7 the body is {"stateId":"7"}, wrapped by getRequestDataString before
        // getCityDate sends it.
        this.activity.getCityDate(Utils.getRequestDataString(this.activity.context, "TEMbl", "getCity", yourJsonStringGetCities));
    }

    // Entry point used by the shared listener class SharedDialogClickListener
    public static void onStateItemClick(EditProfileStateClickListener listener, DialogInterface dialog, int which) {
        listener.onStatePicked(dialog, which);
    }
}
