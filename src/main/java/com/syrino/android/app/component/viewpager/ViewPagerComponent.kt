/*
 * Wraps a ViewPager2 whose adapter and swipe setting come from a ViewPagerModel. The adapter is
 * bound while the view is attached and cleared on detach.
 */
package com.syrino.android.app.component.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.syrino.android.R
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentViewPagerBinding.bind(rootView) }
    val viewPagerLayout: ViewPager2?
        get() = if (hasRootView()) binding.viewPager else null

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        binding.viewPager.adapter = model.adapter
    }

    override fun onComponentViewDetached() {
        // Clearing the adapter here means the pager holds no reference to it while detached.
        binding.viewPager.adapter = null
        super.onComponentViewDetached()
    }

    override fun getLayoutResource(): Int =
        R.layout.component_view_pager

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        binding.viewPager.isUserInputEnabled = model.canSwipePages
        // A null model adapter leaves whatever adapter the pager already has in place.
        model.adapter?.let { binding.viewPager.adapter = it }
    }

    override fun onRenderLayout() {}
}
