/*
 * Sets up the tabs that a TabLayoutMediator creates, one call for each position, with kind
 * choosing between two layouts. Kind 0 builds the five bottom navigation tabs and stores each one
 * on the TabAdapter held in target. Any other kind treats target as the space fragment, inflates a
 * feature tab layout and styles it for the feature at that position.
 */
package app.callbacks5


import com.syrino.android.R
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.ChatTab
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.app.navigation.bottom.ProfileTab
import com.syrino.android.app.navigation.bottom.SearchTab
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment

class TabConfigurer(@JvmField val target: Any?, @JvmField val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        when (kind) {
            0 -> {
                // Positions 0 to 4 map to main, chat, search, notifications and profile, and each
                // new tab is stored on the adapter so other code can reach it; any other position
                // gets no tab object and is left unchanged.
                val tabAdapter = target as TabAdapter
                val bottomNavigationTab: BottomNavigationTab?
                when (i) {
                    0 -> {
                        val mainTab = MainTab(tab, BottomTabView(tab.view.context))
                        bottomNavigationTab = mainTab
                        tabAdapter.mainTab = mainTab
                    }
                    1 -> {
                        val chatTab = ChatTab(tab, BottomTabView(tab.view.context))
                        bottomNavigationTab = chatTab
                        tabAdapter.conversationsTab = chatTab
                    }
                    2 -> {
                        val searchTab = SearchTab(tab, BottomTabView(tab.view.context))
                        bottomNavigationTab = searchTab
                        tabAdapter.searchTab = searchTab
                    }
                    3 -> {
                        val notificationsTab = NotificationsTab(tab, BottomTabView(tab.view.context))
                        bottomNavigationTab = notificationsTab
                        tabAdapter.notificationTab = notificationsTab
                    }
                    4 -> {
                        val profileTab = ProfileTab(tab, BottomTabView(tab.view.context))
                        bottomNavigationTab = profileTab
                        tabAdapter.profileTab = profileTab
                    }
                    else -> bottomNavigationTab = null
                }
                if (bottomNavigationTab != null) {
                    // The tab takes its id from the navigation tab and keeps that object as its
                    // tag, so it can be recovered from the TabLayout.Tab later.
                    tab.setId(bottomNavigationTab.tabId)
                    tab.setTag(bottomNavigationTab)
                    tab.setCustomView(bottomNavigationTab.bottomTabView)
                }
            }
            else -> {
                val solmeBexFragment = target as SolmeBexFragment
                // Position i indexes the primary space's feature list directly, so the mediator's
                // tab count must not go past the number of features, or the lookup throws.
                val feature = solmeBexFragment.primarySpaceContext.features[i] as Feature
                var bind: FeatureTabLayoutBinding? = null
                // Inflates the feature layout into the tab; binding and styling run only when a
                // custom view came back, and styling is passed false for this initial setup.
                val customView: View? = tab.setCustomView(R.layout.feature_tab_layout).customView
                if (customView != null) {
                    bind = FeatureTabLayoutBinding.bind(customView)
                }
                if (bind != null) {
                    solmeBexFragment.styleTabForFeature(bind, false, feature)
                }
            }
        }
    }
}
