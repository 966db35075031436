// Stand-in for the native meeting engine type VideoFilterPolicyValidator: plain Java, state kept in memory.
package us.zoom.proguard;

public class VideoFilterPolicyValidator {
    public static boolean isValid(int a0) {
        return false;
    }
}
