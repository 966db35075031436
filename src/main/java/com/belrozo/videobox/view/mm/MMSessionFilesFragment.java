/*
 * A ZMFragment subclass whose dialog-style methods hold no state: getDialog and onCreateDialog
 * return null, getShowsDialog returns false, and showNow, dismiss and finishFragment do nothing.
 */
package com.belrozo.videobox.view.mm;

public class MMSessionFilesFragment extends us.zoom.androidlib.app.ZMFragment {
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public android.app.Dialog getDialog() {
        return null;
    }
    public boolean getShowsDialog() {
        return false;
    }
    public void dismiss() {
    }
    public void finishFragment(boolean a0) {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    // Static click accessors of the session files screen (obfuscated names).
    public static void x(MMSessionFilesFragment f, android.view.View v) {
    }
    /**
     * Like x above, i, v and h take a fragment and a view and leave both untouched.
     */
    public static void i(MMSessionFilesFragment f, android.view.View v) {
    }
    public static void v(MMSessionFilesFragment f, android.view.View v) {
    }
    public static void h(MMSessionFilesFragment f, android.view.View v) {
    }
}
