// Stand-in for the native meeting engine type ZmConfCmdStatus: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmConfCmdStatus {
    public int getCmd() {
        return 0;
    }
}
