// Stand-in for the native meeting engine type ConfStateUtils: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfStateUtils {
    public static boolean isDisclaimerSuppressed() {
        return false;
    }
    public static boolean isAttendeePromoteAllowed() {
        return false;
    }
}
