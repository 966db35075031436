// Stand-in for the native meeting engine type StartingRecordInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class StartingRecordInfo {
    public boolean isStarting() {
        return false;
    }
    public java.lang.String getName() {
        return "";
    }
}
