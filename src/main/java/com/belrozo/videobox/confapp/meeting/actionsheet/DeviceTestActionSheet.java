/*
 * A bottom sheet whose static show call returns without adding anything to the FragmentManager.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

public class DeviceTestActionSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
