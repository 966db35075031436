// Stand-in for the native meeting engine type ZmPermissionHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmPermissionHelper {
    public static java.lang.Object startActivityForResult(java.lang.Object a0, android.content.Intent a1, int a2) {
        return null;
    }
    public static boolean startActivityForResult(androidx.fragment.app.FragmentActivity a0, android.content.Intent a1, int a2) {
        return false;
    }
    public static void startActivity(android.content.Context a0, android.content.Intent a1) {
    }
}
