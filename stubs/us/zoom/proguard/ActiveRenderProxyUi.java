// Stand-in for the native meeting engine type ActiveRenderProxyUi: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActiveRenderProxyUi {
    public void resetRender() {
    }
    public java.lang.Object getActiveVideoInfo() {
        return null;
    }
}
