// Stand-in for the native meeting engine type ShareFocusListener: plain Java, state kept in memory.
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
