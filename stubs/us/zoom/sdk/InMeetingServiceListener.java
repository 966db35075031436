// Stand-in for the meeting SDK's in-meeting event listener.
package us.zoom.sdk;

public interface InMeetingServiceListener {
    void onHostAskUnMute(long userId);
}
