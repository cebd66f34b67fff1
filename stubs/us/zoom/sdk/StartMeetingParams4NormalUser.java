/*
 * Stand-in for the meeting SDK's start parameters for a signed-in user
 * (us.zoom.sdk.StartMeetingParams4NormalUser), which no registry serves.
 */
package us.zoom.sdk;

public class StartMeetingParams4NormalUser extends StartMeetingParams {
}
