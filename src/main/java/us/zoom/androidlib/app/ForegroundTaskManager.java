/*
 * Keeps one lazily created shared instance. onActivityMoveToFront does nothing, and
 * runInForeground returns null without calling the task's run.
 */
package us.zoom.androidlib.app;

public class ForegroundTaskManager {
    public static us.zoom.androidlib.app.ForegroundTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ForegroundTaskManager();
        }
        return sInstance;
    }
    public void onActivityMoveToFront(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public java.lang.Object runInForeground(us.zoom.androidlib.app.ForegroundTask a0) {
        return null;
    }
    private static ForegroundTaskManager sInstance;
}
