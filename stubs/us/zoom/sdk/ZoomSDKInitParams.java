/*
 * Stand-in for the meeting SDK's initialisation parameters (us.zoom.sdk.ZoomSDKInitParams), which
 * no registry serves. Holds the fields the app sets before ZoomSDK.initialize.
 */
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String appKey;
    public String appSecret;
    public boolean enableLog;
    public String domain;
}
