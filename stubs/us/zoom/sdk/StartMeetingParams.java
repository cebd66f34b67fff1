/*
 * Stand-in for the meeting SDK's base of the start parameters (us.zoom.sdk.StartMeetingParams),
 * which no registry serves.
 */
package us.zoom.sdk;

public abstract class StartMeetingParams {
    public String meetingNo;
}
