/*
 * Fragment whose dismiss, show and showDialog do nothing. onCreateTip returns null, and isTipShown
 * reports false for any tag.
 */
package us.zoom.androidlib.app;

public class ZMTipFragment extends androidx.fragment.app.Fragment {
    public void dismiss() {
    }
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public void showDialog(androidx.fragment.app.FragmentManager a0) {
    }
    public us.zoom.androidlib.widget.ZMTip onCreateTip(android.content.Context a0, android.view.LayoutInflater a1, android.os.Bundle a2) {
        return null;
    }
    public static boolean isTipShown(java.lang.String a0) {
        return false;
    }
}
