package com.belrozo.videobox.fragment;

public class TabletChatsRouteHelper {
    public static void findTabletHomeFragment(androidx.fragment.app.FragmentManager a0) {
    }
}
