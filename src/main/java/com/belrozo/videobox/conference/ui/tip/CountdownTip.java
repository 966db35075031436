package com.belrozo.videobox.conference.ui.tip;

public class CountdownTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static void refresh(androidx.fragment.app.FragmentManager a0) {
    }
}
