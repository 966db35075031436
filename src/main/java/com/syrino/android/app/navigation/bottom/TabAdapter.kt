/*
 * Drives the five bottom-bar pages by joining a TabLayout to a ViewPager2 whose pages are one
 * ContainerFragment per tab. The pages are created by position and later found again by class in
 * MainFragment's child fragment manager. A selection listener remembers the last tab allowed to
 * stay selected and sends taps on non-selectable tabs back to it. showFragmentInTabs picks a tab
 * from the fragment's navigation annotation, then either shows the fragment at once or hands it
 * over to be shown when the container is ready.
 */
package com.syrino.android.app.navigation.bottom

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callbacks5.TabConfigurer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Adapter for bottom tabs, using ViewPager2.
 */
class TabAdapter(
    private val mainFragment: MainFragment,
    private val viewPager: ViewPager2,
    tabLayout: TabLayout
) : FragmentStateAdapter(mainFragment) {

    lateinit var mainTab: MainTab
    lateinit var conversationsTab: ChatTab
    lateinit var searchTab: SearchTab
    lateinit var notificationTab: NotificationsTab
    lateinit var profileTab: ProfileTab

    val tabs: List<BottomNavigationTab>
    private var selectedTab: BottomNavigationTab

    init {
        tabLayout.addOnTabSelectedListener(TabSelectedListener())
        // The adapter must be set before attach below, because TabLayoutMediator.attach throws
        // when the pager has no adapter.
        viewPager.adapter = this
        // Swiping is disabled, so pages change only through tab selection.
        viewPager.isUserInputEnabled = false

        // Tabs switch without smooth scrolling
        TabLayoutMediator(
            tabLayout,
            viewPager,
            true,
            false,
            TabConfigurer(this, 0)
        ).attach()

        // Reading an unassigned lateinit field throws, so all five tab fields must already be set
        // here. The order of this list defines page positions 0 to 4.
        tabs = mutableListOf(mainTab, conversationsTab, searchTab, notificationTab, profileTab)
        // Acts as the fallback for rejected selections until the user picks a selectable tab.
        selectedTab = mainTab
    }

    /**
     * The lookup is by class, so it assumes at most one container per class. It returns null when
     * no such fragment is in the manager, for example when the pager has not created that page.
     */
    fun findContainerFragment(tab: BottomNavigationTab): ContainerFragment? {
        val containerClass = tab.containerClass.java

        return mainFragment.childFragmentManager.findFragmentByClass(containerClass)
    }

    override fun getItemCount(): Int {
        // This fixed count must match the size of tabs, otherwise positions and tabs fall out of
        // step.
        return 5
    }

    /**
     * Creates the container Fragment for the tab at the given position.
     */
    override fun createFragment(position: Int): Fragment {
        val tab = tabs.getOrNull(position)
        var fragment: ContainerFragment

        if (tab is MainTab) {
            fragment = MainContainerFragment()
        } else if (tab is ChatTab) {
            fragment = ChatContainerFragment()
        } else if (tab is SearchTab) {
            fragment = SearchContainerFragment()
        } else if (tab is NotificationsTab) {
            fragment = NotificationContainerFragment()
        } else if (tab is ProfileTab) {
            fragment = ProfileContainerFragment()
        } else {
            // Positions outside tabs give null, which matches no branch, so for example position 7
            // yields a MainContainerFragment.
            fragment = MainContainerFragment()
        }

        Timber.d("Created tab Fragment for position $position: ${fragment.simpleName}")

        return fragment
    }

    val currentContainerFragment: ContainerFragment?
        get() {
            // Maps the pager's current page to the tab at the same index, which relies on tabs
            // being in page order.
            val index = viewPager.currentItem
            val tab = tabs.getOrNull(index)?: return null
            return findContainerFragment(tab)
        }

    val mainContainerFragment: MainContainerFragment?
        get() =
            mainFragment.childFragmentManager.findFragmentByClass(MainContainerFragment::class.java)

    /**
     * Force-select the given Fragment. If its parent is directly visible, we show it right away;
     * otherwise, we launch its parent and show it once its container is ready.
     */
    fun showFragmentInTabs(fragment: MBFragment) {

        // The checks run in this order and the first match wins, so a fragment carrying both
        // ChatNavigation and ProfileNavigation goes to conversationsTab.
        val destinationTab =
            if (fragment.hasAnnotation(ChatNavigation::class.java)) {
                conversationsTab
            } else if (fragment.hasAnnotation(SearchNavigation::class.java)) {
                searchTab
            } else if (fragment.hasAnnotation(NotificationNavigation::class.java)) {
                notificationTab
            } else if (fragment.hasAnnotation(ProfileNavigation::class.java)) {
                profileTab
            } else { // Everything else goes to the main tab
                mainTab
            }

        val container = findContainerFragment(destinationTab)
        if (container == null) {
            ContainerFragment.showFragmentWhenReady(fragment)
            // The pager dropped the tab's container: selecting the tab brings it back, and it shows the fragment
            if (!destinationTab.isSelected) destinationTab.select()
        } else if (destinationTab.isSelected) { // Parent is reachable, just show our fragment
            container.showFragment(fragment)
        } else { // Wait for the parent to be ready and show our fragment on top
            // The fragment is handed over before select(), so it is already pending when the tab
            // switch happens.
            container.showFragmentWhenReady(fragment)
            destinationTab.select()
        }
    }

    fun getGlobalFeed(): GlobalFeedFragment? {
        return mainContainerFragment?.globalFeed
    }

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Each TabLayout tab is expected to carry its BottomNavigationTab as its tag, and a
            // tab without one is ignored.
            val bottomNaviTab = tab.tag as? BottomNavigationTab
            Timber.d("Tab ${tab.position} reselected: ${bottomNaviTab?.simpleName}")
            if (bottomNaviTab != null) {
                if (bottomNaviTab.shouldTabBeSelected) {
                    bottomNaviTab.onTabReselected()
                } else { // If we shouldn't be showing that tab, show the Main tab instead
                    Timber.d("Tab ${tab.position} shouldn't be reselected, selecting ${mainTab.simpleName} instead")
                    // Unlike onTabSelected, a rejected reselection falls back to mainTab rather
                    // than to the last selected tab.
                    mainTab.select()
                }
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            val bottomNaviTab = tab.tag as? BottomNavigationTab

            Timber.d("Tab ${tab.position} selected: ${bottomNaviTab?.simpleName}")
            if (bottomNaviTab != null) {
                if (bottomNaviTab.shouldTabBeSelected) {
                    // Only selectable tabs become the fallback target, so a tab like SearchTab
                    // never becomes the fallback.
                    selectedTab = bottomNaviTab
                } else { // If we shouldn't be showing that tab, show the currently selected tab instead
                    Timber.d("Tab ${bottomNaviTab.simpleName} shouldn't be selected, selecting ${selectedTab.simpleName} instead")
                    selectedTab.select()
                }
                // This runs even when the selection was rejected, so a non-selectable tab still
                // triggers its own selection handling.
                bottomNaviTab.onTabSelected()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val bottomNaviTab = tab.tag as? BottomNavigationTab

            Timber.d("Tab ${tab.position} unselected: ${bottomNaviTab?.simpleName}")

            if (bottomNaviTab != null) {
                bottomNaviTab.onTabUnselected()
            }
        }
    }

    companion object
}
