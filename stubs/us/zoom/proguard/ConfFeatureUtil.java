// Stand-in for the native meeting engine type ConfFeatureUtil: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfFeatureUtil {
    public static boolean isFeatureEnabled() {
        return false;
    }
}
