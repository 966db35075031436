/*
 * Bottom sheet fragment whose static dismiss returns false without touching the manager.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

public class ConfMenuSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
