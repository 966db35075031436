// Stand-in for the native meeting engine type JoinMeetingInfo: the members the module calls, answering as an engine with nothing loaded.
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
