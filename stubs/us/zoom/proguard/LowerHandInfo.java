// Stand-in for the native meeting engine type LowerHandInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LowerHandInfo {
    public long getUserId() {
        return 0;
    }
}
