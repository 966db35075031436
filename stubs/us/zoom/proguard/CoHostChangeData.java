// Stand-in for the native meeting engine type CoHostChangeData: plain Java, state kept in memory.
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
