// Stand-in for the native meeting engine type StartingRecordInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class StartingRecordInfo {
    public boolean isStarting() {
        return false;
    }
    public java.lang.String getName() {
        return "";
    }
}
