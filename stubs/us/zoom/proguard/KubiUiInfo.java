// Stand-in for the native meeting engine type KubiUiInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class KubiUiInfo {
    public int getIconRes() {
        return 0;
    }
    public int getTextRes() {
        return 0;
    }
}
