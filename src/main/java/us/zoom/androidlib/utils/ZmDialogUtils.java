package us.zoom.androidlib.utils;

public class ZmDialogUtils {
    public static android.app.Dialog createDialogForTablet(android.content.Context a0, float a1) {
        return null;
    }
    public static android.app.Dialog showSimpleMessageDialog(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.lang.String a2) {
        return null;
    }
}
