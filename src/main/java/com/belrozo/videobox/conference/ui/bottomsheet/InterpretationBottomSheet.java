/*
 * Bottom sheet fragment with a static dismiss whose body is empty.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

public class InterpretationBottomSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
