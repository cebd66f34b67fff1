/*
 * Stand-in for the meeting SDK's start options (us.zoom.sdk.StartMeetingOptions), which no
 * registry serves.
 */
package us.zoom.sdk;

public class StartMeetingOptions extends MeetingOptions {
}
