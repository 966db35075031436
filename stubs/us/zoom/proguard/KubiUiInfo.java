// Stand-in for the native meeting engine type KubiUiInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class KubiUiInfo {
    public int getIconRes() {
        return 0;
    }
    public int getTextRes() {
        return 0;
    }
}
