/*
 * App and task helpers that ignore their arguments: isMainThread returns false even on the main
 * thread, both getHostPackageName overloads return an empty string, printFunctionCallStack returns
 * null, and the two move-task methods do nothing.
 */
package us.zoom.androidlib.utils;

public class ZmAppUtils {
    public static boolean isMainThread() {
        return false;
    }
    public static java.lang.Object printFunctionCallStack(java.lang.String a0) {
        return null;
    }
    public static void moveTaskToBack(android.app.Activity a0, boolean a1) {
    }
    public static java.lang.String getHostPackageName(androidx.fragment.app.FragmentActivity a0) {
        return "";
    }
    public static java.lang.String getHostPackageName(android.app.Activity a0) {
        return "";
    }
    public static void moveTaskToFront(java.lang.Object a0, int a1, int a2) {
    }
}
