/*
 * Wraps the Zoom SDK for joining and starting meetings behind a single shared instance.
 * initZoomSdk must be called first, and the listener it takes reports when the SDK is ready.
 * joinMeeting and startMeeting then hand a meeting number and fixed options to the SDK's meeting
 * service. Both calls turn off inviting, screen sharing, and phone dial-in and dial-out.
 */
package com.ixnorex.thinkexam.helper;

import android.content.Context;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class JoinMeetingHelper {

    private static JoinMeetingHelper mJoinMeetingHelper;

    private final ZoomSDK mZoomSDK;

    /**
     * The context from the first getInstance call; contexts passed by later callers are ignored.
     */
    private final Context context;


    private JoinMeetingHelper(Context context) {

        this.context = context;
        mZoomSDK = ZoomSDK.getInstance();
    }


    public static synchronized JoinMeetingHelper getInstance(Context context) {

        if (mJoinMeetingHelper == null) {
            mJoinMeetingHelper = new JoinMeetingHelper(context);
        }
        return mJoinMeetingHelper;
    }

    public void initZoomSdk(ZoomSDKInitializeListener zoomSDKInitializeListener, String sdkKey, String sdkSecret) {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = sdkKey;
        params.appSecret = sdkSecret;
        params.enableLog = true;
        params.domain = "zoom.us";
        mZoomSDK.initialize(context, zoomSDKInitializeListener, params);
    }

    public void joinMeeting(String meetingId, String password) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        JoinMeetingOptions opts = new JoinMeetingOptions();
        opts.no_invite = true;
        opts.no_share = true;
        opts.no_dial_in_via_phone = true;
        opts.no_dial_out_to_phone = true;
        opts.invite_options = 0;
        opts.meeting_views_options = 100;

        JoinMeetingParams params = new JoinMeetingParams();
        // The display name is the userName saved in AppPreferenceManager, or an empty string if
        // none was saved.
        params.displayName = AppPreferenceManager.getInstance(context).getString("userName", "");
        params.meetingNo = meetingId;
        params.password = password;

        meetingService.joinMeetingWithParams(context, params, opts);
    }

    public void startMeeting(String meetingId) {

        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        MeetingOptions opts = new StartMeetingOptions();
        opts.no_invite = true;
        opts.no_share = true;
        opts.no_dial_in_via_phone = true;
        opts.no_dial_out_to_phone = true;
        opts.invite_options = 0;
        opts.meeting_views_options = 100;

        // The normal-user start params carry only the meeting number here; no password is passed.
        StartMeetingParams params = new StartMeetingParams4NormalUser();
        params.meetingNo = meetingId;

        meetingService.startMeetingWithParams(context, params, opts);
    }

}
