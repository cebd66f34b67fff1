/*
 * Builds telemetry events with MeetingLogEvent.EventBuilder and passes each one to
 * MonitorLogService.eventTrack, with one static method per user action or meeting state change.
 * Most methods choose a three-number code through setEvent, taking the last or middle number from
 * a boolean or int argument. Many also attach the current meeting id under key 11 and a webinar
 * flag under key 63, both read from ConfMgr's conference context at call time. The
 * scheduled-meeting and meeting-info methods copy the same set of meeting settings, from either a
 * ScheduledMeetingItem or a MeetingInfoProto. The class keeps no state between calls, so its
 * methods have no required call order.
 */
package com.belrozo.videobox.meetinglog;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.meetinglog.MeetingLogEvent.EventBuilder;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.MeetingUserInfoUtil;
import com.belrozo.videobox.utils.meeting.DisplayRotationUtil;
import com.belrozo.videobox.utils.meeting.MeetingStateUtil;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.video.VideoItemBase;
import com.belrozo.videobox.view.video.VideoShareItem;
import com.belrozo.videobox.view.video.VideoTileItem;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Utility class for tracking meeting relevant events through MonitorLogService.
 */
public final class MeetingEventTracker {
    public static final String WEB_GOOGLE_CALENDAR = "web google calendar";

    /**
     * Sends only the event code, with no meeting id, webinar flag or other keys.
     */
    private static void trackChatPanelOpen() {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(16, 88, 110)
                        .build());
    }

    /**
     * Returns "1" only when a conference context exists and reports a webinar. A null context
     * yields "0", so key 63 never receives null from this method.
     */
    private static String getWebinarFlag() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        return context != null && context.isWebinar() ? "1" : "0";
    }

    /**
     * Uses setEventType(2) instead of a three-number setEvent code, and sets key 12 to true.
     */
    public static void trackMeetingJoin() {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEventType(2)
                        .put(12, true)
                        .build());
    }

    /**
     * Sends the same keys as trackScheduledMeetingCreate and differs only in the last event
     * number, 4 instead of 3. item must be non-null because every getter is called on it directly.
     * Keys 19 and 20 hold the negated video-off flags, so true means video on. Key 22 is derived
     * from the join-before-host and PMI flags by MeetingStateUtil.resolveJoinOption.
     */
    private static void trackScheduledMeetingEdit(ScheduledMeetingItem item) {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(0, 0, 4)
                        .put(12, false)
                        .put(18, item.isRecurring())
                        .put(19, !item.isHostVideoOff())
                        .put(20, !item.isAttendeeVideoOff())
                        .put(25, item.getCanJoinBeforeHost())
                        .put(27, item.isUsePmiAsMeetingID())
                        .put(22, MeetingStateUtil.resolveJoinOption(item.getCanJoinBeforeHost(), item.isUsePmiAsMeetingID()))
                        .putUserInfo(MeetingUserInfoUtil.getUserInfo(PTApp.getInstance().getCurrentUserProfile(), item))
                        .put(15, item.getStartTime())
                        .put(16, item.getDuration())
                        .put(1, item.getTimeZoneId())
                        .build());
    }

    /**
     * state becomes the third event number unchanged, with no range check.
     */
    public static void trackCallAction(int state) {
        EventBuilder eventBuilder = new EventBuilder()
                .setEvent(1, 48, state);

        MonitorLogService.eventTrack(eventBuilder.put(11, getCurrentMeetingId()).build());
    }

    public static void trackMeetingRoomOpen() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 27, 68).put(11, getCurrentMeetingId()).build());
    }

    public static void trackMeetingLockEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 27, 72).put(11, getCurrentMeetingId()).build());
    }

    public static void trackMeetingMuteAll() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 78, 75).put(11, getCurrentMeetingId()).build());
    }

    public static void trackReactionEvent() {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(15, 85, 110)
                        .build());
    }

    public static void trackLeaveEvent() {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(16, 83, 110)
                        .build());
    }

    /**
     * on selects 51 and off selects 52 as the third number. The other group-11 toggle trackers
     * below reuse this 51/52 pattern and differ only in the middle number, which is 55 here.
     */
    public static void trackCameraToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 55, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * Same shape as trackCameraToggle, with middle number 56.
     */
    public static void trackAudioToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 56, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * Same shape as trackCameraToggle, with middle number 57.
     */
    public static void trackShareToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 57, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * Same shape as trackCameraToggle, with middle number 58.
     */
    public static void trackRecordToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 58, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * enabled picks 8, otherwise 9. Key 12 is set to true, and no meeting id is attached.
     */
    private static void trackRecordingEvent(boolean enabled) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 4, enabled ? 8 : 9)
                .put(12, true).build());
    }

    private static void trackCaptionEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(13, 29, 110).put(11, getCurrentMeetingId()).build());
    }

    private static void trackBreakoutEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 27, 69).put(11, getCurrentMeetingId()).build());
    }

    private static void trackPollEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 27, 47).put(11, getCurrentMeetingId()).build());
    }

    /**
     * Fetches the conference context twice, once for the null check and once for getMeetingId. It
     * returns an empty string rather than null when no context exists, so callers of this method
     * send "" under key 11 outside a meeting.
     */
    private static String getCurrentMeetingId() {
        if (ConfMgr.getInstance().getConfContext() != null) {
            return ConfMgr.getInstance().getConfContext().getMeetingId();
        }
        return "";
    }

    /**
     * Turns the meeting number into text by string concatenation. It returns an empty string when
     * MeetingStateUtil has no current scheduled meeting.
     */
    private static String getScheduledMeetingNumber() {
        ScheduledMeetingItem item = MeetingStateUtil.getCurrentScheduledMeeting();
        if (item != null) {
            return item.getMeetingNo() + "";
        }
        return "";
    }

    private static void trackWaitingRoomEvent() {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(15, 0, 110)
                        .build());
    }

    private static void trackRaiseHandEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(15, 82, 110).build());
    }

    private static void trackSpotlightEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(15, 83, 110).build());
    }

    private static void trackFeedbackEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(15, 84, 110).build());
    }

    private static void trackEndMeetingEvent() {
        // Sends group 15 with numbers 3 and 4, and no extra keys.
        MonitorLogService.eventTrack(new EventBuilder().setEvent(15, 3, 4).build());
    }

    private static void trackRemoteControlEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(16, 3, 110).build());
    }

    private static void trackAnnotationEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(16, 86, 110)
                .build());
    }

    private static void trackWhiteboardEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(16, 87, 110)
                .build());
    }

    /**
     * hd picks 51, otherwise 52, with middle number 10, following the same toggle pattern as
     * trackCameraToggle.
     */
    public static void trackVideoQualityToggle(boolean hd) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 10, hd ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * Same toggle pattern as trackCameraToggle, with middle number 53.
     */
    public static void trackMirrorToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder().setEvent(11, 53, on ? 51 : 52)
                .put(63, getWebinarFlag()).put(11, getCurrentMeetingId()).build());
    }

    public static void trackVirtualBackgroundEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 76, 110).put(11, getCurrentMeetingId()).build());
    }

    /**
     * mode is passed straight through as the third number, with no validation.
     */
    public static void trackLayoutEvent(int mode) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 81, mode).put(11, getCurrentMeetingId()).build());
    }

    /**
     * orientation only sets the third number. Key 62 is computed separately from the live display
     * rotation, not from this argument.
     */
    public static void trackOrientationEvent(int orientation) {
        EventBuilder builder = new EventBuilder().setEvent(1, 10, orientation);
        // The rotation is read through the application instance from getNonNullInstance, with true
        // as the second argument.
        int degrees = DisplayRotationUtil.getDisplayRotation(VideoBoxApplication.getNonNullInstance(), true);
        // A rotation of 0 or 180 degrees sets isLandscape and writes "h". Any other value writes
        // "v". For example, degrees 90 gives isLandscape false and key 62 = "v".
        boolean isLandscape = degrees == 0 || degrees == 180;
        builder.put(62, isLandscape ? "h" : "v");
        MonitorLogService.eventTrack(builder.put(11, getCurrentMeetingId()).build());
    }

    public static void trackSubtitleToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 52, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    private static void trackNoiseSuppressionToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 54, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    private static void trackMuteOnEntryToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 54, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    public static void trackSettingsOpen() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(13, 5, 110).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    public static void trackDeviceTestEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(12, 59, 110).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    public static void trackHelpEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(12, 109, 110).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    public static void trackAboutEvent() {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(13, 92, 96).put(11, getCurrentMeetingId()).build());
    }

    /**
     * on picks 73 and off picks 74 as the third number, in group 1 with middle number 77.
     */
    public static void trackVideoAlwaysOnToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 77, on ? 73 : 74)
                .put(11, getCurrentMeetingId()).build());
    }

    public static void trackAudioAlwaysOnToggle(boolean on) {
        // Unlike trackVideoAlwaysOnToggle, the flag changes the middle number (79 or 80), and the
        // third number stays fixed at 110.
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, on ? 79 : 80, 110).put(11, getCurrentMeetingId()).build());
    }

    /**
     * status passes through as the third number under group 1 and middle number 27, the same
     * prefix used by the room-open, lock, breakout and poll trackers.
     */
    public static void trackStatusEvent(int status) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 27, status).put(11, getCurrentMeetingId()).build());
    }

    private static void trackAppStateEvent(int event) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(13, 91, event)
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * item must be non-null because every getter is called on it directly. The code (0,0,3) and
     * the keys match trackMeetingByNumber, which reads the same settings from a proto instead.
     */
    public static void trackScheduledMeetingCreate(ScheduledMeetingItem item) {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(0, 0, 3)
                        .put(12, false)
                        .put(18, item.isRecurring())
                        .put(19, !item.isHostVideoOff())
                        .put(20, !item.isAttendeeVideoOff())
                        .put(25, item.getCanJoinBeforeHost())
                        .put(27, item.isUsePmiAsMeetingID())
                        .put(22, MeetingStateUtil.resolveJoinOption(item.getCanJoinBeforeHost(), item.isUsePmiAsMeetingID()))
                        .putUserInfo(MeetingUserInfoUtil.getUserInfo(PTApp.getInstance().getCurrentUserProfile(), item))
                        .put(15, item.getStartTime())
                        .put(16, item.getDuration())
                        .put(1, item.getTimeZoneId())
                        .build());
    }

    /**
     * event passes through as the third number, and the webinar flag and meeting id are attached
     * as in the toggle trackers.
     */
    public static void trackMeetingRoleEvent(int event) {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(11, 29, event)
                        .put(63, getWebinarFlag())
                        .put(11, getCurrentMeetingId()).build());
    }

    private static void trackDefaultEvent() {
        MonitorLogService.eventTrack(new EventBuilder().setEvent(0, 49, 49).build());
    }

    public static void trackChatToggle(boolean on) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(11, 51, on ? 51 : 52).put(63, getWebinarFlag())
                .put(11, getCurrentMeetingId()).build());
    }

    /**
     * on picks 15, otherwise 16, and key 35 records startNow. No meeting id is attached.
     */
    public static void trackPmiToggle(boolean on, boolean startNow) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(1, 8, on ? 15 : 16)
                .put(35, startNow)
                .build());
    }

    /**
     * Looks up the meeting by number and returns without sending if either the meeting helper or
     * the found item is null. An unknown number therefore produces no event.
     */
    private static void trackMeetingByNumber(long n) {
        MeetingHelper instance = PTApp.getInstance().getMeetingHelper();
        if (instance == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto item = instance.getMeetingItemByNumber(n);
        if (item == null) {
            return;
        }
        // Matches trackScheduledMeetingCreate key for key. Here key 18 comes from comparing the
        // proto's type with REPEAT, and user info is built by getUserInfoFromProto.
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(0, 0, 3)
                        .put(12, false)
                        .put(18, item.getType() == MeetingInfoProtos.MeetingInfoProto.
                                MeetingType.REPEAT)
                        .put(19, !item.getHostVideoOff())
                        .put(20, !item.getAttendeeVideoOff())
                        .put(25, item.getCanJoinBeforeHost())
                        .put(27, item.getUsePmiAsMeetingID())
                        .put(22, MeetingStateUtil.resolveJoinOption(item.getCanJoinBeforeHost(), item.getUsePmiAsMeetingID()))
                        .putUserInfo(MeetingUserInfoUtil.getUserInfoFromProto(PTApp.getInstance().getCurrentUserProfile(), item))
                        .put(15, item.getStartTime())
                        .put(16, item.getDuration())
                        .put(1, item.getTimeZoneId())
                        .build());
    }

    public static void trackPanelEvent(int panel) {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(1, 50, panel)
                        .build());
    }

    public static void trackDocShareEvent() {
        MonitorLogService.eventTrack(new EventBuilder().setEvent(1, 4, 5).put(11, getCurrentMeetingId()).build());
    }

    /**
     * isShown picks 61, otherwise 59, in group 13 with middle number 64.
     */
    public static void trackBrowserEvent(boolean isShown) {
        MonitorLogService.eventTrack(
                new EventBuilder().setEvent(13, 64, isShown ? 61 : 59).put(11, getCurrentMeetingId()).build());
    }

    /**
     * isPstnOnly picks the third number (0 when true, 1 when false) and is also stored under key
     * 14.
     */
    public static void trackAudioJoinEvent(boolean isPstnOnly, boolean inMeeting) {
        EventBuilder eventBuilder = new EventBuilder()
                .setEvent(0, 0, isPstnOnly ? 0 : 1)
                .put(12, false)
                .put(14, isPstnOnly);
        // Key 24 is always sent. It holds an empty string unless inMeeting is true and a current
        // scheduled meeting exists. For example, inMeeting false gives key 24 = "" without
        // consulting MeetingStateUtil.
        String meetingNo = "";
        if (inMeeting) {
            ScheduledMeetingItem meetingItem = MeetingStateUtil.getCurrentScheduledMeeting();
            if (meetingItem != null) {
                meetingNo = meetingItem.getMeetingNo() + "";
            }
        }
        MonitorLogService.eventTrack(eventBuilder.put(24, meetingNo).build());
    }

    /**
     * isAnonymous picks the first number, 0 when true and 2 when false. Key 11 gets the
     * caller-supplied meetingNumber instead of getCurrentMeetingId.
     */
    public static void trackRoomJoinEvent(boolean isAnonymous, boolean muteAudio, boolean muteVideo, String meetingNumber) {
        MonitorLogService.eventTrack(new EventBuilder()
                .setEvent(isAnonymous ? 0 : 2, 0, 2)
                .put(13, muteAudio)
                .put(14, muteVideo).put(11, meetingNumber).build());
    }

    /**
     * Uses setEventType(1) instead of setEvent. proto must be non-null because its getters are
     * called directly. The settings keys match those of trackMeetingByNumber.
     */
    public static void trackMeetingInfoEvent(MeetingInfoProtos.MeetingInfoProto proto,
                                             String joinMeetingType) {
        EventBuilder builder = new EventBuilder()
                .setEventType(1)
                .put(12, false)
                .put(18, proto.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT)
                .put(19, !proto.getHostVideoOff())
                .put(20, !proto.getAttendeeVideoOff())
                .put(25, proto.getCanJoinBeforeHost())
                .put(27, proto.getUsePmiAsMeetingID())
                .put(22, MeetingStateUtil.resolveJoinOption(proto.getCanJoinBeforeHost(), proto.getUsePmiAsMeetingID()))
                .putUserInfo(MeetingUserInfoUtil.getUserInfoFromProto(PTApp.getInstance().getCurrentUserProfile(), proto))
                .put(15, proto.getStartTime())
                .put(16, proto.getDuration())
                .put(1, proto.getTimeZoneId());
        // Key 26 is added only for a non-null, non-empty joinMeetingType, so a missing type leaves
        // the key out rather than sending an empty value.
        if (!ZmStringUtils.isEmptyOrNull(joinMeetingType)) {
            builder.put(26, joinMeetingType);
        }
        MonitorLogService.eventTrack(builder.build());
    }

    /**
     * isHost picks 6, otherwise 7, and key 12 is set to true.
     */
    public static void trackVideoEvent(boolean isHost) {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(1, 4, isHost ? 6 : 7)
                        .put(12, true)
                        .build());
    }

    /**
     * code becomes the third number after group 1 and middle number 5, with no other keys.
     */
    public static void trackEventWithCode(int code) {
        MonitorLogService
                .eventTrack(new EventBuilder()
                        .setEvent(1, 5, code)
                        .build());
    }

    /**
     * Returns without sending if the local user or that user's audio status object is null.
     */
    private static void trackShareOptionEvent(ShareOptionType type) {
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus status = myUser.getAudioStatusObj();
        if (status == null) {
            return;
        }
        // Key 13 is true for any audio type other than 2. For example, audiotype 0 gives true and
        // audiotype 2 gives false.
        long audioType = status.getAudiotype();
        // type must be non-null because toString is called on it for key 38.
        EventBuilder eventBuilder = new EventBuilder()
                .setEvent(1, 10, 19)
                .put(13, audioType != 2)
                .put(38, type.toString());
        MonitorLogService.eventTrack(eventBuilder.build());
    }

    /**
     * Maps the item's runtime class to the third number: VideoShareItem gives 17 and VideoTileItem
     * gives 18. Any other type, including null since instanceof is false for null, leaves event at
     * -1, and nothing is sent.
     */
    public static void trackVideoViewEvent(VideoItemBase videoItemBase) {
        int event = -1;
        if (videoItemBase instanceof VideoShareItem) {
            event = 17;
        } else if (videoItemBase instanceof VideoTileItem) {
            event = 18;
        }
        if (event != -1) {
            EventBuilder eventBuilder = new EventBuilder()
                    .setEvent(1, 9, event);
            MonitorLogService.eventTrack(eventBuilder.build());
        }
    }
}
