// Stand-in for the native meeting engine type EndpointVerifyUtils: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class EndpointVerifyUtils {
    public static boolean isVerified(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        return false;
    }
}
