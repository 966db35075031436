// Stand-in for the native meeting engine type StartAppShareInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class StartAppShareInfo {
    public java.lang.Object getAppShareData() {
        return null;
    }
}
