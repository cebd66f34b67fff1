/*
 * Tells whether a field's show flag, trimmed, matches the given string, ignoring case.
 */
package com.ixnorex.thinkexam.activities;

import com.ixnorex.thinkexam.pojos.CoursesResponse;

public final class RegistrationActivityShowCheck {
    public static boolean isShown(CoursesResponse.RegistrationFields registrationFields, String str) {
        return registrationFields.getShow().trim().equalsIgnoreCase(str);
    }
}
