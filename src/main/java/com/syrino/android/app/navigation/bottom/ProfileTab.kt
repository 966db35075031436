/*
 * Defines the profile entry of the bottom bar, whose page is a ProfileContainerFragment and whose
 * icon is the current user's avatar taken from a URL. The icon and coachmark are getters, so each
 * read uses the latest selection state, User.current() and CoachmarksModel.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R.id as ViewIds
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.models.global.CoachmarksModel
import kotlin.reflect.KClass

class ProfileTab(
    tab: TabLayout.Tab,
    bottomTabView: BottomTabView
) : BottomNavigationTab(tab, bottomTabView) {
    override var iconDrawableResId: Int = 0
    override var containerClass: KClass<out ContainerFragment> = ProfileContainerFragment::class
    override val tabId: Int = ViewIds.bottom_tab_profile
    override var isVisible: Boolean = true
    override val indicatorStyle = IndicatorStyle.NONE

    /**
     * Uses the colour avatar while selected and the greyscale avatar otherwise, read from
     * User.current() on every access.
     */
    override val iconUrl: String
        get() = if (isSelected) User.current().avatarUrl else User.current().greyscaleAvatarUrl

    /**
     * The coachmark shows only while the tab is unselected and CoachmarksModel reports that this
     * preference key should still be shown.
     */
    override val showCoachmark: Boolean
        get() = !isSelected && CoachmarksModel.getInstance().shouldShowCoachmark("pref_bottom_bar_profile_tab_pulse")
}
