/*
 * Bottom sheet dialog fragment. Its static shouldShow and dismiss return false for any manager and
 * tag, onGetContentView returns null, and setTopbar does nothing.
 */
package us.zoom.androidlib.app;

public class ZMBaseBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public java.lang.Object mNeedDismissWhenShow;
    public void setTopbar(boolean a0) {
    }
    public static boolean shouldShow(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2) {
        return false;
    }
    public android.view.View onGetContentView(android.view.LayoutInflater a0, android.view.ViewGroup a1) {
        return null;
    }
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
        return false;
    }
}
