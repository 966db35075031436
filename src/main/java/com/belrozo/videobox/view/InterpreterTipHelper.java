package com.belrozo.videobox.view;

public class InterpreterTipHelper {
    public static void reset() {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
    public static boolean shouldShowTip(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
