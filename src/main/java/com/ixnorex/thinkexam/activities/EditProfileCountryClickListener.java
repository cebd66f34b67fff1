/*
 * Offers the activity's loaded country names in a dialog titled by the country field's hint. The
 * tapped row comes back through SharedDialogClickListener to onCountryPicked, which records the
 * country's ID and name, shows the name and requests that country's states.
 */
package com.ixnorex.thinkexam.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixnorex.thinkexam.helper.Utils;

/**
 * The country picker of UserEditProfileActivity (et_country): picking a country fetches its states
 * (getStateData), which clears the state and city once they have loaded.
 */
public class EditProfileCountryClickListener implements View.OnClickListener {
    public final UserEditProfileActivity activity;

    public EditProfileCountryClickListener(UserEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final CharSequence[] options = this.activity.CountryName.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setTitle(this.activity.country_textInputLayout.getHint().toString().trim());
        builder.setItems(options, new SharedDialogClickListener(this));
        builder.create().show();
    }

    private void onCountryPicked(DialogInterface dialog, int which) {
        // which is a position in the options built from CountryName, so CountryId must hold the
        // matching IDs in the same order and be at least as long.
        this.activity.selectedCountryID = this.activity.CountryId.get(which);
        this.activity.selectedCountryName = this.activity.CountryName.get(which);
        this.activity.et_country.setText(this.activity.CountryName.get(which));
        // For a country ID of 101 the body is {"countryId":"101"}, which getRequestDataString
        // wraps before getStateData sends it.
        String yourJsonStringGetStates = "{\"countryId\":\"" + this.activity.selectedCountryID + "\"}";
        this.activity.getStateData(Utils.getRequestDataString(this.activity.context, "TEMbl", "getState", yourJsonStringGetStates));
    }

    // Entry point used by the shared listener class SharedDialogClickListener
    public static void onCountryItemClick(EditProfileCountryClickListener listener, DialogInterface dialog, int which) {
        listener.onCountryPicked(dialog, which);
    }
}
