/*
 * A bottom sheet whose static dismiss returns without looking up or closing any sheet.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

public class MoreActionSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
