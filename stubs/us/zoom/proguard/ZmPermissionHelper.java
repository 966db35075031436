// Stand-in for the meeting engine helper ZmPermissionHelper: starts the screens the module asks for (permission checks need no engine here).
package us.zoom.proguard;

public class ZmPermissionHelper {
    // Starts the screen for a result from a fragment or an activity.
    public static java.lang.Object startActivityForResult(java.lang.Object a0, android.content.Intent a1, int a2) {
        if (a0 instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) a0).startActivityForResult(a1, a2);
        } else if (a0 instanceof android.app.Activity) {
            ((android.app.Activity) a0).startActivityForResult(a1, a2);
        }
        return null;
    }
    public static boolean startActivityForResult(androidx.fragment.app.FragmentActivity a0, android.content.Intent a1, int a2) {
        if (a0 == null || a1 == null) {
            return false;
        }
        a0.startActivityForResult(a1, a2);
        return true;
    }
    public static void startActivity(android.content.Context a0, android.content.Intent a1) {
        if (a0 != null && a1 != null) {
            a0.startActivity(a1);
        }
    }
}
