package com.belrozo.videobox.view;

public class TipDialogUtils {
    public static void showTip(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo a1) {
    }
    public static void show(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo a1) {
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
        return false;
    }
    public static void showTipInfo(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo a1) {
    }
    public static void showTip(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, long a4) {
    }
    public static void showTip(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public static void showTimedTip(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, long a4) {
    }
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
        return false;
    }
    public static boolean isTipShown(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
        return false;
    }
    public static void dismissTip(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
    }
    public static boolean isShown(androidx.fragment.app.FragmentManager a0, java.lang.Object a1) {
        return false;
    }
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, long a4) {
    }
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, int a4, int a5, long a6) {
        return null;
    }
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, int a4, int a5) {
        return null;
    }
}
