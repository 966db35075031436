// Stand-in for the native meeting engine type ShareCaptureObject: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareCaptureObject {
    public void setShareType(int a0) {
    }
    public boolean isPresentToRoom() {
        return false;
    }
    public boolean isPresenter() {
        return false;
    }
    public void setShareStarted(boolean a0) {
    }
    public void reset() {
    }
    public int getShareType() {
        return 0;
    }
    public void release() {
    }
    public boolean isSharing() {
        return false;
    }
    public void setPresenter(boolean a0) {
    }
}
