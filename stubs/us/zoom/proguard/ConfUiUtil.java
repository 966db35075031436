// Stand-in for the native meeting engine type ConfUiUtil: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfUiUtil {
    public static boolean isInFocusMode() {
        return false;
    }
    public static boolean shouldHideLeaveMeeting() {
        return false;
    }
}
