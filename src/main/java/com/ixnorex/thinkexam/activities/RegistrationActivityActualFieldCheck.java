/*
 * Tells whether a registration field's actual-field value, trimmed, equals the given string,
 * ignoring case.
 */
package com.ixnorex.thinkexam.activities;

import com.ixnorex.thinkexam.pojos.CoursesResponse;

public final class RegistrationActivityActualFieldCheck {
    public static boolean isActualField(CoursesResponse.RegistrationFields registrationFields, String str) {
        return registrationFields.getActual_field().trim().equalsIgnoreCase(str);
    }
}
