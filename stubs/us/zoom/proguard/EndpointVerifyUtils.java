// Stand-in for the native meeting engine type EndpointVerifyUtils: plain Java, state kept in memory.
package us.zoom.proguard;

public class EndpointVerifyUtils {
    public static boolean isVerified(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        return false;
    }
}
