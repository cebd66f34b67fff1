/*
 * Stand-in for the meeting SDK's UI library string helper (us.zoom.androidlib.utils.ZmStringUtils),
 * which no registry serves.
 */
package us.zoom.androidlib.utils;

public class ZmStringUtils {

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.length() == 0;
    }
}
