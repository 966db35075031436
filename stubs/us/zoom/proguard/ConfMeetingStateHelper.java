// Stand-in for the native meeting engine type ConfMeetingStateHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfMeetingStateHelper {
    public static void handlePasscodeActivity(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static boolean isMeetingLocked() {
        return false;
    }
    public static boolean needResetToolbar() {
        return false;
    }
}
