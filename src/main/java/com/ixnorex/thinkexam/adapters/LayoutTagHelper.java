/*
 * Tags the layout with i followed by str as one string, e.g. 3 and "a" give "3a", then sets
 * visibility to i2.
 */
package com.ixnorex.thinkexam.adapters;

import android.widget.RelativeLayout;

public final class LayoutTagHelper {
    public static void setTagAndVisibility(int i, String str, RelativeLayout relativeLayout, int i2) {
        relativeLayout.setTag(i + str);
        relativeLayout.setVisibility(i2);
    }
}
