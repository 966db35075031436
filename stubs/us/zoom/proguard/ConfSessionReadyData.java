// Stand-in for the native meeting engine type ConfSessionReadyData: the members the module calls, answering as an engine with nothing loaded.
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
