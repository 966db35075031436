// Stand-in for the native meeting engine type MobileRTCVideoUnitRenderInfo: plain Java, state kept in memory.
package us.zoom.sdk;

public class MobileRTCVideoUnitRenderInfo {
    public boolean is_border_visible;
    public MobileRTCVideoUnitRenderInfo(int a0, int a1, int a2, int a3) {
    }
    public MobileRTCVideoUnitRenderInfo() {
    }
}
