package com.belrozo.videobox.fragment.schedule;

public class BaseJbhTimeSelectFragment extends us.zoom.androidlib.app.ZMFragment {
    public void onTimeSelected(int a0, boolean a1) {
    }
    public void finishFragment(int a0, android.content.Intent a1) {
    }
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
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
    public void onJbhTimeSelected(int a0, boolean a1) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
}
