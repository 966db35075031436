// Stand-in for the native meeting engine type MeetingMinimizeCallbackProvider: plain Java, state kept in memory.
package us.zoom.proguard;

public class MeetingMinimizeCallbackProvider {
    public static us.zoom.proguard.MeetingMinimizeCallbackProvider getInstance() {
        return null;
    }
    public us.zoom.proguard.MeetingMinimizeCallback getCallback() {
        return null;
    }
}
