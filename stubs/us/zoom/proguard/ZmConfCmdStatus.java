// Stand-in for the native meeting engine type ZmConfCmdStatus: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmConfCmdStatus {
    public int getCmd() {
        return 0;
    }
}
