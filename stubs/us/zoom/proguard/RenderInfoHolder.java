// Stand-in for the native meeting engine type RenderInfoHolder: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RenderInfoHolder {
    public java.lang.String getRenderInfo() {
        return "";
    }
    public void resetRender() {
    }
}
