/*
 * Stand-in for the meeting SDK's join options (us.zoom.sdk.JoinMeetingOptions), which no registry
 * serves.
 */
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
}
