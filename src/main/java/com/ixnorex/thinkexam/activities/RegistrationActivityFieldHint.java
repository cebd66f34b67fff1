/*
 * Sets a TextInputLayout's hint to the registration field's custom name, with leading and trailing
 * whitespace trimmed.
 */
package com.ixnorex.thinkexam.activities;

import com.ixnorex.thinkexam.pojos.CoursesResponse;
import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationActivityFieldHint {
    public static void setHint(CoursesResponse.RegistrationFields registrationFields, TextInputLayout textInputLayout) {
        textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
    }
}
