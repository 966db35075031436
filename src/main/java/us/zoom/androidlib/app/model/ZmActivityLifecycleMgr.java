/*
 * Lazily created shared instance with methods named after the platform's activity lifecycle
 * callbacks. Every callback, and setProcessStateImpl, does nothing. The lookups return fixed
 * values: getActivity and getTopActivity give null for any input, and isAtFront gives false, so
 * callers must handle a missing activity.
 */
package us.zoom.androidlib.app.model;

public class ZmActivityLifecycleMgr {
    public static us.zoom.androidlib.app.model.ZmActivityLifecycleMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmActivityLifecycleMgr();
        }
        return sInstance;
    }
    public android.app.Activity getActivity(java.lang.String a0) {
        return null;
    }
    public boolean isAtFront() {
        return false;
    }
    public android.app.Activity getTopActivity() {
        return null;
    }
    public void setProcessStateImpl(com.belrozo.videobox.common.model.ConfProcessState a0) {
    }
    public void onActivityCreated(android.app.Activity a0, android.os.Bundle a1) {
    }
    public void onActivityDestroyed(android.app.Activity a0) {
    }
    public void onActivityPaused(android.app.Activity a0) {
    }
    public void onActivityResumed(android.app.Activity a0) {
    }
    public void onActivitySaveInstanceState(android.app.Activity a0, android.os.Bundle a1) {
    }
    public void onActivityStarted(android.app.Activity a0) {
    }
    public void onActivityStopped(android.app.Activity a0) {
    }
    /**
     * When the argument's static type is FragmentActivity, Java overload resolution picks the more
     * specific overload below. Both overloads do nothing.
     */
    public void onAfterStartActivity(android.app.Activity a0) {
    }
    public void onAfterStartActivity(androidx.fragment.app.FragmentActivity a0) {
    }
    private static ZmActivityLifecycleMgr sInstance;
}
