/*
 * Tells whether a field's mandatory flag, trimmed, equals the given string, ignoring case.
 */
package com.ixnorex.thinkexam.activities;

import com.ixnorex.thinkexam.pojos.CoursesResponse;

public final class RegistrationActivityMandatoryCheck {
    public static boolean isMandatory(CoursesResponse.RegistrationFields registrationFields, String str) {
        return registrationFields.getMandatory().trim().equalsIgnoreCase(str);
    }
}
