/*
 * Stand-in for the meeting SDK's error codes (us.zoom.sdk.ZoomError), which no registry serves.
 * Only the success code is used by the app.
 */
package us.zoom.sdk;

public class ZoomError {
    public static final int ZOOM_ERROR_SUCCESS = 0;
}
