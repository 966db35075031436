// Stand-in for the native meeting engine type MeetingMinimizeCallback: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class MeetingMinimizeCallback {
    public void afterMeetingMinimized(android.app.Activity a0) {
    }
}
