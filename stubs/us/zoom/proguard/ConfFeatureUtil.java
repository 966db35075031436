// Stand-in for the native meeting engine type ConfFeatureUtil: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfFeatureUtil {
    public static boolean isFeatureEnabled() {
        return false;
    }
}
