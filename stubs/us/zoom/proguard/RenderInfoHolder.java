// Stand-in for the native meeting engine type RenderInfoHolder: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RenderInfoHolder {
    public long getRenderInfo() {
        return 0;
    }
    public void resetRender() {
    }
}
