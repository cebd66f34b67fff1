/*
 * Stand-in for the meeting SDK's initialisation callback (us.zoom.sdk.ZoomSDKInitializeListener),
 * which no registry serves.
 */
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {

    /**
     * errorCode is ZoomError.ZOOM_ERROR_SUCCESS when the SDK is ready.
     */
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
