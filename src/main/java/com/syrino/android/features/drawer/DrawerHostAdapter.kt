/*
 * Supplies the drawer's ViewPager2 pages, showing them only while Network.hasCurrent() is true and
 * otherwise reporting an empty list. Both page fragments are created lazily and bound to the host
 * on first use, but only the navigation fragment is placed in the list. getDrawerPage and
 * getPagePosition map between positions and DrawerPage values, which the host uses to choose slide
 * behaviour and to jump between pages.
 */
package com.syrino.android.features.drawer

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.drawer.pages.BasePageFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SwitcherPageFragment

class DrawerHostAdapter(
    host: DrawerHostFragment
) : FragmentStateAdapter(host) {
    private val switcherFragment: SwitcherPageFragment by lazy {
        SwitcherPageFragment().apply {
            attachDrawerHost(host)
        }
    } 
    
    private val navigationFragment: NavigationDrawerFragment by lazy {
        NavigationDrawerFragment().apply {
            attachDrawerHost(host)
        }
    }
    
    // Only the navigation page is shown; the switcher page is not part of the list
    private val pageList: List<BasePageFragment> by lazy { 
        mutableListOf<BasePageFragment>().apply {
            add(navigationFragment)
        }
    }
    
    override fun getItemCount(): Int {
        return currentList.size
    }
    
    override fun createFragment(position: Int): Fragment {
        // Positions outside the current list fall back to the navigation fragment instead of
        // failing.
        return currentList.getOrNull(position) ?: navigationFragment
    }
    
    override fun getItemViewType(position: Int): Int {
        // Each page's hash code serves as its view type; an out-of-range position gives 0.
        return currentList.getOrNull(position)?.hashCode() ?: 0
    }
    
    val currentList: List<BasePageFragment>
        get() = if (Network.hasCurrent()) pageList
        else emptyList()
    
    fun getDrawerPage(position: Int) : DrawerPage {
        // Reading switcherFragment here creates it on first call; a position with no page yields
        // hash 0, which resolves to NETWORK_MENU unless the switcher's hash is also 0.
        return if ((currentList.getOrNull(position)?.hashCode() ?: 0) == switcherFragment.hashCode()) {
            DrawerPage.SWITCHER_MENU
        } else {
            DrawerPage.NETWORK_MENU
        }
    }
    
    /**
     * Both pages resolve to position 0, the only slot in the list.
     */
    fun getPagePosition(page: DrawerPage) : Int =
        when (page) {
            DrawerPage.SWITCHER_MENU -> 0
            DrawerPage.NETWORK_MENU -> 0
        }
    
    fun getItem(position: Int): BasePageFragment? {
        return currentList.getOrNull(position)
    }

    companion object
}
