// Stand-in for the meeting engine type ActiveRenderProxyUi: the active video proxy as the render callbacks see it.
package us.zoom.proguard;

public interface ActiveRenderProxyUi {
    void resetRender();

    us.zoom.proguard.CmdMessage getActiveVideoInfo();
}
