/*
 * Stand-in for the meeting SDK's UI library accessibility helper
 * (us.zoom.androidlib.utils.ZmAccessibilityUtils), which no registry serves.
 */
package us.zoom.androidlib.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class ZmAccessibilityUtils {

    /**
     * True when accessibility is on and an enabled service gives spoken feedback (a screen
     * reader).
     */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled()
                && !manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
    }
}
