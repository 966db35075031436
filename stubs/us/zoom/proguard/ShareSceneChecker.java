// Stand-in for the native meeting engine type ShareSceneChecker: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareSceneChecker {
    public static boolean isShareScene() {
        return false;
    }
}
