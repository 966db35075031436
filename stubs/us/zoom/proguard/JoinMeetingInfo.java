// Stand-in for the native meeting engine type JoinMeetingInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class JoinMeetingInfo {
    public boolean isSuccess() {
        return false;
    }
    public boolean needShowNamePasswordDialog() {
        return false;
    }
    public boolean isHideScreenName() {
        return false;
    }
}
