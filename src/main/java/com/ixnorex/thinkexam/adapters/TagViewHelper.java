/*
 * Tags imageView with the boxed integer i, then returns view's descendant with id i2, or null when
 * none exists.
 */
package com.ixnorex.thinkexam.adapters;

import android.view.View;
import android.widget.ImageView;

public final class TagViewHelper {
    public static View findTaggedChild(int i, ImageView imageView, View view, int i2) {
        imageView.setTag(Integer.valueOf(i));
        return view.findViewById(i2);
    }
}
