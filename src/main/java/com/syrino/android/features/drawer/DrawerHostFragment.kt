/*
 * Hosts the drawer's ViewPager2 and keeps the visible page in step with drawer and network state.
 * Page selection, drawer open and close events from the main activity, and view updates all lead
 * to refreshDrawer or refreshCurrentPage, which ask the current page to redraw. The page on screen
 * decides whether the main container slides in or out. The adapter is lateinit and the binding
 * wraps the live view, so most members work only between onViewCreated and onDestroyView.
 */
package com.syrino.android.features.drawer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.databinding.DrawerFragmentBinding
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.fragments.MBFragment

import app.navigation.DisabledSpaces

import timber.log.Timber

class DrawerHostFragment : MBFragment(), DrawerHost, DisableSpaceContext {
    /**
     * Binds afresh from requireView() on every read, so it throws when no view exists.
     */
    val binding: DrawerFragmentBinding get() = DrawerFragmentBinding.bind(requireView())
    lateinit var adapter: DrawerHostAdapter
    
    /**
     * The container slides out only when the drawer is open and the new page is the switcher menu;
     * every other case slides it back in before refreshing.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            
            if (MBApplication.getMainActivity().isDrawerOpen()) {
                if (adapter.getDrawerPage(position) == DrawerPage.SWITCHER_MENU) {
                    MBApplication.getMainActivity().slideOutContainer()
                } else {
                    MBApplication.getMainActivity().slideInContainer()
                }
            } else {
                MBApplication.getMainActivity().slideInContainer()
            }

            refreshCurrentPage()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.drawer_fragment, container, false)
    }
    
    override fun closeDrawer() {
        Timber.d("Close Drawer Requested")
        MBApplication.getMainActivity().closeDrawer(true)
        MBApplication.getMainActivity().slideInContainer()
    }
    
    /**
     * Reloads the adapter first so the item count reflects whether a network is current;
     * onboarding then forces the switcher menu, a missing page or invalid context falls back to
     * the network menu, and otherwise the current page just redraws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshDrawer() {
        Timber.d("Refreshing Drawer")
        
        adapter.notifyDataSetChanged()
        
        if (Onboarding.isActive()) {
            Timber.d("Onboarding is Active. Switching to Network Switcher Menu")
            switchToPage(DrawerPage.SWITCHER_MENU)
            return
        }
        
        val page = adapter.getItem(binding.container.currentItem)
        if (page == null || !page.isContextValid) {
            Timber.d("Context Invalid. Switching to Network Menu")
            switchToPage(DrawerPage.NETWORK_MENU)
            return
        }

        refreshCurrentPage()
    }
    
    fun refreshCurrentPage() {
        val currentPage = adapter.getItem(binding.container.currentItem)
        Timber.d("Refreshing Page: %s", currentPage)
        
        // Does nothing when the pager has no page at the current index, as when no network is
        // current.
        currentPage?.updateViewWhenReady()
    }
    
    fun updateNetworkCoachmark() {
        val currentPage = adapter.getItem(binding.container.currentItem)
        // Marks the coachmark shown only when the navigation page is visible and the coachmark is
        // still due.
        if (currentPage is NavigationDrawerFragment &&
            CoachmarksModel.getInstance()
                .shouldShowCoachmark("pref_network_drawer_icon_pulse"))
        {
            CoachmarksModel.getInstance().markCoachmarkShown(
                "pref_network_drawer_icon_pulse"
            )
        }
    }
    
    override fun onDestroyView() {
        // Stops the callback, which reads the adapter and binding, from firing after the view is
        // gone.
        binding.container.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        
        refreshDrawer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener { 
            /* Capture clicking within the drawer; prevent passing through to the container */ 
        }

        // Must run before switchToPage below, which reads the lateinit adapter.
        adapter = DrawerHostAdapter(this)

        binding.container.adapter = adapter
        binding.container.registerOnPageChangeCallback(pageChangeCallback)

        switchToPage(DrawerPage.NETWORK_MENU)

        // On close the drawer is re-evaluated and the screen beneath repaints its status bar; on
        // open the keyboard is hidden and the drawer page paints it.
        MBApplication.getMainActivity().addDrawerEventListener(object : MainActivity.DrawerEventListener {
            override fun onDrawerClosed() {
                Timber.d("Drawer Closed")
                refreshDrawer()
                FragmentNavigator.getCurrentFragment()?.paintStatusBarIfNeeded()
            }

            override fun onDrawerOpened() {
                AppUtil.hideKeyboard()
                adapter.getItem(binding.container.currentItem)?.paintStatusBarIfNeeded()
                updateNetworkCoachmark()
                Timber.d("Drawer Opened")
            }
        })
    }
    
    override fun switchToPage(page: DrawerPage) {
        Timber.d("Switch To Page: %s", page.debugName)
        
        // With no pages, as when no network is current, the call does nothing.
        if (adapter.itemCount > 0) {
            // Checked before the assignment because ViewPager2 does not fire onPageSelected for
            // the item it already shows; as both pages map to 0, switching from position 0 only
            // refreshes here.
            val alreadyOnPage = adapter.getPagePosition(page) == binding.container.currentItem
            binding.container.currentItem = adapter.getPagePosition(page)
            
            if (MBApplication.getMainActivity().isDrawerOpen()) {
                updateNetworkCoachmark()
            }

            if (alreadyOnPage) {
                refreshCurrentPage()
            }
        }
    }

    override fun getDrawerWidth(): Int {
        // Reads the pager's laid-out width, which is 0 before the first layout pass.
        return binding.container.width
    }
    
    override val primarySpaceContext: OwnableSpace get() {
        return DisabledSpaces.disabledSpace(this)
    }
}
