// Stand-in for the native meeting engine type MeetingService: plain Java, state kept in memory.
package us.zoom.sdk;

public class MeetingService {
    public void returnToMeeting(android.content.Context a0) {
    }
}
