// Stand-in for the native meeting engine type FaceMakeupDownloadResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class FaceMakeupDownloadResult {
    public boolean isSuccess() {
        return false;
    }
    public int getType() {
        return 0;
    }
    public int getIndex() {
        return 0;
    }
    public int getAction() {
        return 0;
    }
}
