package com.belrozo.videobox.view;

public class InterpreterTipHelper {
    public static void reset() {
    }
    public static void dismiss(FragmentManager a0) {
    }
    public static boolean shouldShowTip(FragmentManager a0) {
        return false;
    }
}
