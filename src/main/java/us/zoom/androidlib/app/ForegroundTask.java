/*
 * run does nothing, and isValidActivity returns false for any name.
 */
package us.zoom.androidlib.app;

public class ForegroundTask {
    public void run(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public boolean isValidActivity(java.lang.String a0) {
        return false;
    }
}
