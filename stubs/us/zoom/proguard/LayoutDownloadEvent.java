// Stand-in for the native meeting engine type LayoutDownloadEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class LayoutDownloadEvent {
    public java.lang.String getLayoutId() {
        return "";
    }
    public int getStatus() {
        return 0;
    }
    public int getProgress() {
        return 0;
    }
}
