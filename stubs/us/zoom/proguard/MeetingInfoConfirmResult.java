// Stand-in for the native meeting engine type MeetingInfoConfirmResult: the join answer (success, passcode
// needed, name needed) as the engine's callback builds it; the controller and the join prompt read the same record.
package us.zoom.proguard;

public class MeetingInfoConfirmResult extends ConfirmMeetingInfo {
    public MeetingInfoConfirmResult(boolean a0, boolean a1, boolean a2) {
        super(a0, a1, a2);
    }
    public MeetingInfoConfirmResult() {
    }
}
