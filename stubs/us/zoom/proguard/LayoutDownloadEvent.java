// Stand-in for the native meeting engine type LayoutDownloadEvent: the members the module calls, answering as an engine with nothing loaded.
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
