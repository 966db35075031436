// Stand-in for the native meeting engine type ActiveRenderProxyUi: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ActiveRenderProxyUi {
    public void resetRender() {
    }
    public us.zoom.proguard.CmdMessage getActiveVideoInfo() {
        return null;
    }
}
