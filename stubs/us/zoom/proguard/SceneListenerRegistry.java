// Stand-in for the native meeting engine type SceneListenerRegistry: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SceneListenerRegistry {
    public void setListener(java.lang.Object a0) {
    }
    public void clearListeners() {
    }
}
