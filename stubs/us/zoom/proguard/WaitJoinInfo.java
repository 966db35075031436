// Stand-in for the meeting engine type WaitJoinInfo: what the wait-to-join screen shows of the meeting.
package us.zoom.proguard;

public class WaitJoinInfo {
    private final String title;
    private final String meetingId;
    private final long startTime;
    private final boolean recurring;

    public WaitJoinInfo(String title, String meetingId, long startTime, boolean recurring) {
        this.title = title;
        this.meetingId = meetingId;
        this.startTime = startTime;
        this.recurring = recurring;
    }
    public WaitJoinInfo() {
        this("", "", 0, false);
    }
    public java.lang.String getTitle() {
        return title;
    }
    public java.lang.String getMeetingId() {
        return meetingId;
    }
    public boolean hasStartTime() {
        return startTime > 0;
    }
    public boolean isRecurring() {
        return recurring;
    }
    // Seconds since the epoch.
    public long getStartTime() {
        return startTime;
    }
    public int getWaitingTextId() {
        return 0;
    }
    public boolean isScheduler() {
        return false;
    }
}
