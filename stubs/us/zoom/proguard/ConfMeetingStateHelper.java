// Stand-in for the native meeting engine type ConfMeetingStateHelper: plain Java, state kept in memory.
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
