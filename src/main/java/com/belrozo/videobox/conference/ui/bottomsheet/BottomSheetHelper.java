/*
 * One static show call taking a FragmentManager; its body is empty.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

public class BottomSheetHelper {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
