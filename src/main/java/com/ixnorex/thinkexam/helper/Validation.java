package com.ixnorex.thinkexam.helper;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks for form fields.
 */
public class Validation {

    /**
     * True when the text is a well-formed email address, such as "student@example.com". Null or
     * empty text is not.
     */
    public static boolean email_Validation(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
