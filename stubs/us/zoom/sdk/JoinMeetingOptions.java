// Stand-in for the meeting SDK's join options (the defaults: audio and video as the meeting sets them).
package us.zoom.sdk;

public class JoinMeetingOptions {
}
