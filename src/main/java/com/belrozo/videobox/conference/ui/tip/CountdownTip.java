package com.belrozo.videobox.conference.ui.tip;

// The tip anchored to a toolbar button (for instance the camera list on the switch-camera button), kept
// as shown until dismissed.
public class CountdownTip {
    private static int shownAnchorId;

    public static void show(androidx.fragment.app.FragmentManager a0, int anchorId, int kind, boolean locked) {
        shownAnchorId = anchorId;
    }
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        boolean showing = shownAnchorId != 0;
        shownAnchorId = 0;
        return showing;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return shownAnchorId != 0;
    }
    public static void refresh(androidx.fragment.app.FragmentManager a0) {
    }
}
