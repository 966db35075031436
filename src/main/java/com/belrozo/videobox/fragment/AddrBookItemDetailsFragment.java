/*
 * A ZMFragment with dialog-style show, dismiss and dialog accessors plus result and close hooks.
 * Every body is empty or returns null or false, so getShowsDialog always reports false.
 */
package com.belrozo.videobox.fragment;

public class AddrBookItemDetailsFragment extends us.zoom.androidlib.app.ZMFragment {
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public void dismiss() {
    }
    public void finishFragment(boolean a0) {
    }
    public void onFragmentResult(android.os.Bundle a0) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
    public void closeFromParent() {
    }
    public void onDismissRequested() {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public android.app.Dialog getDialog() {
        return null;
    }
    public boolean getShowsDialog() {
        return false;
    }
}
