/*
 * Tags the TextView with the string i + str, e.g. 7 and "x" giving "7x".
 */
package com.ixnorex.thinkexam.adapters;

import android.widget.TextView;

public final class TextViewTagHelper {
    public static void setTag(int i, String str, TextView textView) {
        textView.setTag(i + str);
    }
}
