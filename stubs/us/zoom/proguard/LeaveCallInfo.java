// Stand-in for the native meeting engine type LeaveCallInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LeaveCallInfo {
    public boolean isMeetingEnded() {
        return false;
    }
    public java.lang.Object getLeaveReason() {
        return null;
    }
    public boolean isMeetingLeft() {
        return false;
    }
    public boolean needDismissTip() {
        return false;
    }
    public boolean isEndedByHost() {
        return false;
    }
    public boolean isRemovedByHost() {
        return false;
    }
    public boolean isMeetingExpired() {
        return false;
    }
    public boolean isSwitchedToOtherDevice() {
        return false;
    }
    public boolean isConnectionLost() {
        return false;
    }
    public java.lang.Object getBoLeaveInfo() {
        return null;
    }
    public void setLeaveReasonNotified(boolean a0) {
    }
}
