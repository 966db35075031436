/*
 * Bottom sheet fragment with a static show whose body is empty.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

public class GreenRoomGuideSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
