// Stand-in for the native meeting engine type RenderInfoHolder: plain Java, state kept in memory.
package us.zoom.proguard;

public class RenderInfoHolder {
    public java.lang.String getRenderInfo() {
        return "";
    }
    public void resetRender() {
    }
}
