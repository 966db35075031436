/*
 * A plain class, not a fragment, whose static show takes a FragmentManager and two strings and
 * does nothing.
 */
package com.belrozo.videobox.fragment;

public class ScreenNameDialog {
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.String a2) {
    }
}
