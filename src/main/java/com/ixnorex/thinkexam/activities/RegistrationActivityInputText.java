/*
 * Returns the text typed into the layout's edit field, with leading and trailing whitespace
 * removed.
 */
package com.ixnorex.thinkexam.activities;

import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationActivityInputText {
    public static String getText(TextInputLayout textInputLayout) {
        return textInputLayout.getEditText().getText().toString().trim();
    }
}
