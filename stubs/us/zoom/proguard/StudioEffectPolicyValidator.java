// Stand-in for the native meeting engine type StudioEffectPolicyValidator: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class StudioEffectPolicyValidator {
    public static boolean isValid(int a0) {
        return false;
    }
}
