/*
 * Keeps a TabLayoutComponent and a ViewPagerComponent in step. populate subscribes to both models'
 * dirty notifications and then rebuilds. Each rebuild moves the pager to the model's selected tab
 * and replaces the TabLayoutMediator that links tabs and pages.
 */
package com.syrino.android.app.component.viewpager

import com.syrino.android.app.callbacks.MNConsumer
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.extensions.simpleName
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import timber.log.Timber

class ViewPagerTabLayoutDriver(val tabLayoutComponent: TabLayoutComponent,
                               val viewPagerComponent: ViewPagerComponent)
{
    private val dirtyHandler = MNConsumer<Boolean> { repopulate() }
    private var mediator: TabLayoutMediator? = null
    var tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { _, _ -> }

    fun populate() {
        // Removing before adding keeps one registration per model when populate is called again.
        tabLayoutComponent.model.removeOnDirtyHandler(dirtyHandler)
        tabLayoutComponent.model.addOnDirtyHandler(dirtyHandler)
        viewPagerComponent.model.removeOnDirtyHandler(dirtyHandler)
        viewPagerComponent.model.addOnDirtyHandler(dirtyHandler)
        repopulate()
    }

    fun repopulate() {
        val tabLayout = tabLayoutComponent.tabLayout
        // Each missing piece aborts with a log entry and leaves any existing mediator untouched.
        if (tabLayout == null) {
            Timber.e("Can't repopulate ${this.simpleName()}, TabLayout is null!")
            return
        }

        val viewPager = viewPagerComponent.viewPagerLayout
        if (viewPager == null) {
            Timber.e("Can't repopulate ${this.simpleName()}, ViewPager is null!")
            return
        }

        // TabLayoutMediator.attach throws when the pager has no adapter, so this check must come
        // first.
        if (viewPager.adapter == null) {
            Timber.e("Can't repopulate ${this.simpleName()}, ViewPager Adapter is null!")
            return
        }

        /**
         * Populate ViewPager.
         */
        val index = tabLayoutComponent.model.selectedTabIndex
        viewPager.setCurrentItem(index, viewPagerComponent.model.smoothScroll)

        /**
         * Setup Mediator.
         */
        mediator?.detach()
        // The true argument makes the mediator rebuild the tabs when the adapter's data changes.
        mediator = TabLayoutMediator(tabLayout,
                                     viewPager,
                                     true,
                                     viewPagerComponent.model.smoothScroll,
                                     tabConfigurationStrategy)
        mediator?.attach()
    }
}
