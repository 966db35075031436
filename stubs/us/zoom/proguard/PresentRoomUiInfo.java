// Stand-in for the native meeting engine type PresentRoomUiInfo: plain Java, state kept in memory.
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
