// Stand-in for the native meeting engine type ConfSessionReadyData: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfSessionReadyData {
    public boolean isVisibleTip() {
        return false;
    }
    public boolean isWaitingRoom() {
        return false;
    }
    public java.lang.String getSessionName() {
        return "";
    }
}
