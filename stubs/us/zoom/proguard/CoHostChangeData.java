// Stand-in for the native meeting engine type CoHostChangeData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CoHostChangeData {
    public boolean isMyself() {
        return false;
    }
    public boolean isAlreadyCoHost() {
        return false;
    }
    public java.lang.String getCoHostName() {
        return "";
    }
    public boolean shouldDismissBottomSheet() {
        return false;
    }
}
