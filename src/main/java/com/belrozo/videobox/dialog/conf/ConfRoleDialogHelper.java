/*
 * Static show and dismiss entries, keyed by a FragmentManager and a string, both of which do
 * nothing.
 */
package com.belrozo.videobox.dialog.conf;

public class ConfRoleDialogHelper {
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
}
