/*
 * Stand-in for the meeting SDK's meeting service (us.zoom.sdk.MeetingService), which no registry
 * serves. Joining or starting checks the request and records it; the last request of each kind
 * can be read back. There is no meeting server or meeting screen behind it.
 */
package us.zoom.sdk;

import android.content.Context;
import android.text.TextUtils;

public class MeetingService {

    private final ZoomSDK sdk;

    private JoinMeetingParams joinMeetingParams;
    private JoinMeetingOptions joinMeetingOptions;
    private StartMeetingParams startMeetingParams;
    private MeetingOptions startMeetingOptions;

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Returns ZoomError.ZOOM_ERROR_SUCCESS and records the request when the SDK is initialised and
     * a context and meeting number are given; otherwise returns an error code and records nothing.
     */
    public synchronized int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (!sdk.isInitialized()) {
            return ZoomSDK.ERROR_NOT_INITIALIZED;
        }
        if (context == null || params == null || TextUtils.isEmpty(params.meetingNo)) {
            return ZoomSDK.ERROR_INVALID_ARGUMENTS;
        }
        joinMeetingParams = params;
        joinMeetingOptions = options;
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }

    /**
     * Same checks and result as joinMeetingWithParams, for starting a meeting as its host.
     */
    public synchronized int startMeetingWithParams(Context context, StartMeetingParams params, MeetingOptions options) {
        if (!sdk.isInitialized()) {
            return ZoomSDK.ERROR_NOT_INITIALIZED;
        }
        if (context == null || params == null || TextUtils.isEmpty(params.meetingNo)) {
            return ZoomSDK.ERROR_INVALID_ARGUMENTS;
        }
        startMeetingParams = params;
        startMeetingOptions = options;
        return ZoomError.ZOOM_ERROR_SUCCESS;
    }

    public synchronized JoinMeetingParams getJoinMeetingParams() {
        return joinMeetingParams;
    }

    public synchronized JoinMeetingOptions getJoinMeetingOptions() {
        return joinMeetingOptions;
    }

    public synchronized StartMeetingParams getStartMeetingParams() {
        return startMeetingParams;
    }

    public synchronized MeetingOptions getStartMeetingOptions() {
        return startMeetingOptions;
    }
}
