// Stand-in for the native meeting engine type SceneStateInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SceneStateInfo {
    public boolean isToolbarLockEnabled() {
        return false;
    }
    public java.lang.Object getSceneUIInfo() {
        return null;
    }
    public boolean isToolbarLocked() {
        return false;
    }
}
