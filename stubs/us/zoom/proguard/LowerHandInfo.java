// Stand-in for the native meeting engine type LowerHandInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class LowerHandInfo {
    public java.lang.String getUserId() {
        return "";
    }
}
