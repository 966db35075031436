// Stand-in for the native meeting engine type SimpleInMeetingServiceListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class SimpleInMeetingServiceListener {
    public void onHostAskUnMute(long a0) {
    }
}
