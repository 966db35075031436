// Stand-in for the native meeting engine type CoHostChangeInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CoHostChangeInfo {
    public boolean isMyselfChanged() {
        return false;
    }
}
