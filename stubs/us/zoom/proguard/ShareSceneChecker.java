// Stand-in for the native meeting engine type ShareSceneChecker: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareSceneChecker {
    public static boolean isShareScene() {
        return false;
    }
}
