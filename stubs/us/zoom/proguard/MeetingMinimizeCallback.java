// Stand-in for the native meeting engine type MeetingMinimizeCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class MeetingMinimizeCallback {
    public void afterMeetingMinimized(android.app.Activity a0) {
    }
}
