package com.belrozo.videobox.fragment;

public class TabletChatsRouteHelper {
    public static void findTabletHomeFragment(FragmentManager a0) {
    }
}
