/*
 * Permission helpers in which only the Context and MMRecordVideoFragment versions of hasPermission
 * check anything. The other hasPermission overloads return false, and every
 * checkAndRequestPermission returns false or does nothing, so no permission request is ever made
 * here.
 */
package us.zoom.androidlib.utils;

public class ZmPermissionUtils {
    public static boolean checkAndRequestPermission(com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundFragment a0, java.lang.String a1, int a2) {
        return false;
    }
    public static void checkAndRequestPermission(us.zoom.androidlib.app.ZMActivity a0, String[] a1, int a2) {
    }
    public static boolean hasPermission(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        return false;
    }
    public static boolean hasPermission(androidx.fragment.app.FragmentActivity a0, java.lang.String a1) {
        return false;
    }
    public static boolean hasPermission(com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity a0, java.lang.String a1) {
        return false;
    }
    public static boolean checkAndRequestPermission(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, int a2) {
        return false;
    }
    public static boolean hasPermission(com.belrozo.videobox.view.mm.MMRecordVideoFragment a0, java.lang.String a1) {
        // requireContext throws an IllegalStateException when the fragment is not attached, so
        // this must be called while it is attached.
        return hasPermission(a0.requireContext(), a1);
    }
    public static boolean checkAndRequestPermission(com.belrozo.videobox.view.mm.MMRecordVideoFragment a0, java.lang.String a1, int a2) {
        return false;
    }
    public static boolean hasPermission(android.content.Context a0, java.lang.String a1) {
        // Only PERMISSION_GRANTED counts; a denied permission reports PERMISSION_DENIED and gives
        // false.
        return androidx.core.content.ContextCompat.checkSelfPermission(a0, a1) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
