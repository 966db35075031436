// Stand-in for the native meeting engine type StudioEffectPolicyValidator: plain Java, state kept in memory.
package us.zoom.proguard;

public class StudioEffectPolicyValidator {
    public static boolean isValid(int a0) {
        return false;
    }
}
