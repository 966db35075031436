// Stand-in for the native meeting engine type MobileRTCVideoViewManager: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class MobileRTCVideoViewManager {
    public void removeAllVideoUnits() {
    }
    public void addShareVideoUnit(long a0, us.zoom.sdk.MobileRTCVideoUnitRenderInfo a1) {
    }
    public void addActiveVideoUnit(us.zoom.sdk.MobileRTCVideoUnitRenderInfo a0) {
    }
    public void addAttendeeVideoUnit(long a0, us.zoom.sdk.MobileRTCVideoUnitRenderInfo a1) {
    }
}
