/*
 * Stand-in for the meeting SDK's meeting options (us.zoom.sdk.MeetingOptions), which no registry
 * serves. Holds the switches the app sets before joining or starting a meeting.
 */
package us.zoom.sdk;

public class MeetingOptions {
    public boolean no_invite;
    public boolean no_share;
    public boolean no_dial_in_via_phone;
    public boolean no_dial_out_to_phone;
    public int invite_options;
    public int meeting_views_options;
}
