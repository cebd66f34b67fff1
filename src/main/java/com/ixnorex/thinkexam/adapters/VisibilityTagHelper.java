/*
 * Sets the TextView's visibility to i, then tags it with the string i2 + str, so 2 and "q" give
 * "2q".
 */
package com.ixnorex.thinkexam.adapters;

import android.widget.TextView;

public final class VisibilityTagHelper {
    public static void setVisibilityAndTag(TextView textView, int i, int i2, String str) {
        textView.setVisibility(i);
        textView.setTag(i2 + str);
    }
}
