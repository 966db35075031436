package com.belrozo.videobox.conference.ui.bottomsheet;

public class BottomSheetHelper {
    public static void show(FragmentManager a0) {
    }
}
