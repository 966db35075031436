// Stand-in for the native meeting engine type JoinMeetingInfo: the engine's answer to a join, telling whether the
// meeting asks the user for a name and passcode before letting them in.
package us.zoom.proguard;

public class JoinMeetingInfo {
    private final boolean success;
    private final boolean needPassword;
    private final boolean needName;

    public JoinMeetingInfo(boolean success, boolean needPassword, boolean needName) {
        this.success = success;
        this.needPassword = needPassword;
        this.needName = needName;
    }
    public JoinMeetingInfo() {
        this(false, false, false);
    }
    public boolean isSuccess() {
        return success;
    }
    public boolean needShowNamePasswordDialog() {
        return needPassword || needName;
    }
    public boolean isHideScreenName() {
        return !needName;
    }
}
