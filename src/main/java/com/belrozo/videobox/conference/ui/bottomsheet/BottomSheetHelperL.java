/*
 * One static dismiss call taking a FragmentManager; its body is empty.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

public class BottomSheetHelperL {
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
