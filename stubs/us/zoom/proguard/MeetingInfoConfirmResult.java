// Stand-in for the native meeting engine type MeetingInfoConfirmResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class MeetingInfoConfirmResult {
    public MeetingInfoConfirmResult(boolean a0, boolean a1, boolean a2) {
    }
    public MeetingInfoConfirmResult() {
    }
}
