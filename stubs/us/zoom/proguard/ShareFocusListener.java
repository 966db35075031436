// Stand-in for the native meeting engine type ShareFocusListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareFocusListener {
    public void onFocusLost() {
    }
    public void onFocusGained() {
    }
    public void onActivityPaused() {
    }
    public void onActivityResumed() {
    }
}
