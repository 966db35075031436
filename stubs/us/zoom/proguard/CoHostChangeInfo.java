// Stand-in for the native meeting engine type CoHostChangeInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class CoHostChangeInfo {
    public boolean isMyselfChanged() {
        return false;
    }
}
