// Stand-in for the native meeting engine type ConfUiUtil: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfUiUtil {
    public static boolean isInFocusMode() {
        return false;
    }
    public static boolean shouldHideLeaveMeeting() {
        return false;
    }
}
