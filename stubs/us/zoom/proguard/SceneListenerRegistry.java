// Stand-in for the native meeting engine type SceneListenerRegistry: plain Java, state kept in memory.
package us.zoom.proguard;

public class SceneListenerRegistry {
    public void setListener(ActiveUserListener a0) {
    }
    public void setListener(PreviewRenderListener a0) {
    }
    public void clearListeners() {
    }
}
