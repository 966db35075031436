// Stand-in for the native meeting engine type PermissionResultInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PermissionResultInfo {
    public PermissionResultInfo(int a0, java.lang.String a1, int a2) {
    }
    public PermissionResultInfo() {
    }
}
