// Stand-in for the native meeting engine type FaceMakeupDownloadResult: plain Java, state kept in memory.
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
