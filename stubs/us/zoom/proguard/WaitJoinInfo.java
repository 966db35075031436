// Stand-in for the native meeting engine type WaitJoinInfo: plain Java, state kept in memory.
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
