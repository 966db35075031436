/*
 * findTabletHomeFragment returns null for any fragment manager it is given.
 */
package com.belrozo.videobox.fragment;

public class TabletChatsRouteHelper {
    public static com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment findTabletHomeFragment(androidx.fragment.app.FragmentManager a0) {
        return null;
    }
}
