// Stand-in for the native meeting engine type MeetingInfoConfirmResult: plain Java, state kept in memory.
package us.zoom.proguard;

public class MeetingInfoConfirmResult {
    public MeetingInfoConfirmResult(boolean a0, boolean a1, boolean a2) {
    }
    public MeetingInfoConfirmResult() {
    }
}
