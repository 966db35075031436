/*
 * Defines the search entry of the bottom bar, which works as an action rather than a page it stays
 * on. Because shouldTabBeSelected is false, TabAdapter's listener moves the selection back to the
 * previous tab, while this tab's onTabSelected handling still runs.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.R.id as ViewIds
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment
import com.syrino.android.features.bottomtabs.views.BottomTabView
import app.callbacks3.SpecialAction
import kotlin.reflect.KClass

class SearchTab(
    tab: TabLayout.Tab,
    bottomTabView: BottomTabView
) : BottomNavigationTab(tab, bottomTabView) {
    /**
     * This is a stored flag that starts at false, so it reads false unless something assigns it.
     */
    override var isSelected: Boolean = false
    override val isVisible: Boolean = true
    override val onTabSelected: MNAction = SpecialAction.openSearch
    override val containerClass: KClass<out ContainerFragment> = SearchContainerFragment::class
    override val tabId: Int = ViewIds.bottom_tab_search
    override val indicatorStyle = IndicatorStyle.NONE
    override val shouldTabBeSelected = false

    override val showCoachmark: Boolean = false

    override val iconDrawableResId: Int
        get() = R.drawable.search_24
}
