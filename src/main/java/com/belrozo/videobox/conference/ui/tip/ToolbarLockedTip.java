/*
 * A single static dismiss call that returns false for any fragment manager.
 */
package com.belrozo.videobox.conference.ui.tip;

public class ToolbarLockedTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
