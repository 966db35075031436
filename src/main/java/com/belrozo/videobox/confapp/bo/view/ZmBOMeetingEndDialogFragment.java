/*
 * Both showDialogFragment overloads, one taking a String and one an int in the second place,
 * return null and show nothing; updateWaitingSeconds answers 0.
 */
package com.belrozo.videobox.confapp.bo.view;

public class ZmBOMeetingEndDialogFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public static java.lang.Object showDialogFragment(androidx.fragment.app.FragmentManager a0, java.lang.String a1, boolean a2, int a3, java.lang.String a4) {
        return null;
    }
    public static java.lang.Object showDialogFragment(androidx.fragment.app.FragmentManager a0, int a1, boolean a2, int a3, java.lang.String a4) {
        return null;
    }
    public int updateWaitingSeconds(int a0) {
        return 0;
    }
}
