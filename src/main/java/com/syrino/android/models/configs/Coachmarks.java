package com.syrino.android.models.configs;

// Sets and booleans used when a consumer has already seen something
// i.e. once the user sees the intro to the Network drawer, we'll set the boolean
// so it does not reappear.
public class Coachmarks {
    /**
     * Every key listed here is loaded by CoachmarksModel with a default of true, so a boolean key
     * left out of this list is never shown.
     */
    public static String[] getAllBooleanKeys() {
        return new String[]{NetworkDrawer.DRAWER_ICON_PULSE, BottomBar.POST_TAB_PULSE, BottomBar.PROFILE_TAB_PULSE, CourseProgress.OVERVIEW_ITEM_PULSE};
    }

    /**
     * Keys here hold sets of id strings, and a coachmark shows for an id until that id is added to
     * the set.
     */
    public static String[] getAllSetKeys() {
        return new String[]{BottomBar.PROFILE_TAB_PAYMENTS_TIP};
    }

    public static class NetworkDrawer {
        public static final String DRAWER_ICON_PULSE = "pref_network_drawer_icon_pulse";
    }

    public static class BottomBar {
        public static final String PROFILE_TAB_PAYMENTS_TIP = "pref_bottom_bar_payments_tip";
        public static final String POST_TAB_PULSE = "pref_bottom_bar_post_tab_pulse";
        public static final String PROFILE_TAB_PULSE = "pref_bottom_bar_profile_tab_pulse";
    }

    public static class CourseProgress {
        public static final String OVERVIEW_ITEM_PULSE = "pref_course_progress_overview_item_pulse";
    }
}
