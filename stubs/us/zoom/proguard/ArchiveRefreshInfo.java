// Stand-in for the native meeting engine type ArchiveRefreshInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ArchiveRefreshInfo {
    public ArchiveRefreshInfo(boolean a0, boolean a1) {
    }
    public ArchiveRefreshInfo() {
    }
}
