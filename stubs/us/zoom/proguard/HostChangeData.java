// Stand-in for the native meeting engine type HostChangeData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class HostChangeData {
    public boolean isYouAreHost() {
        return false;
    }
    public boolean isHost() {
        return false;
    }
    public boolean isMyself() {
        return false;
    }
    public void setCoHost(boolean a0) {
    }
    public void setHost(boolean a0) {
    }
    public void setShowAssignTip(boolean a0) {
    }
}
