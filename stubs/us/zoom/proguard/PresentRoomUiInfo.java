// Stand-in for the native meeting engine type PresentRoomUiInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PresentRoomUiInfo {
    public boolean isSharingVisible() {
        return false;
    }
    public boolean isWaitingVisible() {
        return false;
    }
    public boolean isFocusWaiting() {
        return false;
    }
    public boolean isFocusSharing() {
        return false;
    }
}
