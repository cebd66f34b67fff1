/*
 * Appends the field's custom name to a builder that the caller supplies and shows the result as a
 * toast, passing the int through unchanged.
 */
package com.ixnorex.thinkexam.activities;

import android.content.Context;

import com.ixnorex.thinkexam.helper.Utils;
import com.ixnorex.thinkexam.pojos.CoursesResponse;

public final class RegistrationActivityFieldToast {
    public static void showFieldToast(CoursesResponse.RegistrationFields registrationFields, StringBuilder sb, Context context, int i) {
        // The builder is changed in place, so the caller's builder keeps the appended name after
        // this returns.
        sb.append(registrationFields.getCustom_field_name());
        Utils.show_Toast(context, sb.toString(), i);
    }
}
