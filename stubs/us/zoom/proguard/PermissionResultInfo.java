// Stand-in for the native meeting engine type PermissionResultInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class PermissionResultInfo {
    public PermissionResultInfo(int a0, java.lang.String a1, int a2) {
    }
    public PermissionResultInfo() {
    }
}
