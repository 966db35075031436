// Stand-in for the native meeting engine type WaitJoinInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class WaitJoinInfo {
    public java.lang.String getTitle() {
        return "";
    }
    public java.lang.String getMeetingId() {
        return "";
    }
    public boolean hasStartTime() {
        return false;
    }
    public boolean isRecurring() {
        return false;
    }
    public long getStartTime() {
        return 0;
    }
    public int getWaitingTextId() {
        return 0;
    }
    public boolean isScheduler() {
        return false;
    }
}
