// Stand-in for the native meeting engine type ArchiveRefreshInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ArchiveRefreshInfo {
    public ArchiveRefreshInfo(boolean a0, boolean a1) {
    }
    public ArchiveRefreshInfo() {
    }
}
