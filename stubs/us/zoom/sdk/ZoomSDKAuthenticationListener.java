/*
 * Stand-in for the meeting SDK's sign-in callback (us.zoom.sdk.ZoomSDKAuthenticationListener),
 * which no registry serves.
 */
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {

    /**
     * result is 0 when the user is signed in.
     */
    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();

    void onZoomAuthIdentityExpired();
}
