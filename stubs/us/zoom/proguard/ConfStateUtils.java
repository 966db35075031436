// Stand-in for the native meeting engine type ConfStateUtils: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfStateUtils {
    public static boolean isDisclaimerSuppressed() {
        return false;
    }
    public static boolean isAttendeePromoteAllowed() {
        return false;
    }
}
