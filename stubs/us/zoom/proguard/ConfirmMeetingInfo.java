// Stand-in for the native meeting engine type ConfirmMeetingInfo: the join answer (JoinMeetingInfo) as the
// meeting controller receives it.
package us.zoom.proguard;

public class ConfirmMeetingInfo extends JoinMeetingInfo {
    public ConfirmMeetingInfo(boolean success, boolean needPassword, boolean needName) {
        super(success, needPassword, needName);
    }
    public ConfirmMeetingInfo() {
    }
}
