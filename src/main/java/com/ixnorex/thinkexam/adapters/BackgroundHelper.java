/*
 * Resolves drawable resource id i through the context's resources and installs it as the
 * TextView's background.
 */
package com.ixnorex.thinkexam.adapters;

import android.content.Context;
import android.widget.TextView;

public final class BackgroundHelper {
    public static void setBackgroundResource(Context context, int i, TextView textView) {
        textView.setBackground(context.getResources().getDrawable(i));
    }
}
