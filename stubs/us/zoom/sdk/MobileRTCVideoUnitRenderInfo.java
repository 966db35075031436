// Stand-in for the native meeting engine type MobileRTCVideoUnitRenderInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class MobileRTCVideoUnitRenderInfo {
    public boolean is_border_visible;
    public MobileRTCVideoUnitRenderInfo(int a0, int a1, int a2, int a3) {
    }
    public MobileRTCVideoUnitRenderInfo() {
    }
}
