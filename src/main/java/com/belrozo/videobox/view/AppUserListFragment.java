/*
 * Fragment type whose static show takes a manager and an int and adds nothing.
 */
package com.belrozo.videobox.view;

public class AppUserListFragment extends us.zoom.androidlib.app.ZMFragment {
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
}
