/*
 * Wraps a Material TabLayout as a component whose look comes from a TabLayoutModel. Initialization
 * sets the tab text colors, and rendering applies the model's mode, indicator and ripple settings.
 * While the view is attached, a listener stores each selected position on the model and forwards
 * every tab event to the model's optional listener.
 */
package com.syrino.android.app.component.viewpager

import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class TabLayoutComponent(model: TabLayoutModel) : BaseComponent<TabLayoutComponent, TabLayoutModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentTabLayoutBinding.bind(rootView) }
    /**
     * Null whenever no root view exists, so callers such as the driver must check before use.
     */
    val tabLayout: TabLayout?
        get() = if (hasRootView()) binding.tabLayout else null

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // Registered on attach and removed on detach, so the listener never outlives the attached
        // view.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onComponentViewDetached() {
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        super.onComponentViewDetached()
    }

    override fun getLayoutResource(): Int =
        R.layout.component_tab_layout

    override fun onInitializeLayout(view: View) {
        // The first argument is the unselected text color and the second is the selected one.
        binding.tabLayout.setTabTextColors(MNColor.grey_4.get(binding.tabLayout),
                                           MNColor.grey_7.get(binding.tabLayout))
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        binding.tabLayout.tabMode = model.scrollMode
        binding.tabLayout.setSelectedTabIndicatorColor(model.selectTabIndicatorColor.get(this))
        // Keeps the ripple clipped to each tab's bounds.
        binding.tabLayout.setUnboundedRipple(false)
        binding.tabLayout.setTabRippleColor(
                ColorStateList.valueOf(model.tabRippleColor.get(viewContext)))
    }

    // Records the selection on the model and forwards tab events to the model's listener.
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Relies on the default markDirty of false, so markDirty is not called and only the
            // index is stored.
            model.setSelectedTab(tab.position)
            model.onTabSelectedListener?.onTabSelected(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            model.onTabSelectedListener?.onTabReselected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            model.onTabSelectedListener?.onTabUnselected(tab)
        }
    }
}
