/*
 * Static show receives a fragment manager; its body is empty, so nothing is shown.
 */
package com.belrozo.videobox.view;

public class ConfAppsDialogUtils {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
