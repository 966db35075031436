/*
 * Renders a BadgeWithCountModel into the component_badge_with_count layout. It copies the count
 * and title into the badgeWithCount view and passes the busy flag on to that view's spinner.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class BadgeWithCountComponent(model: BadgeWithCountModel) : BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentBadgeWithCountBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {}
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        val badgeWithCount = binding.badgeWithCount
        badgeWithCount.setCount(model.getCount())
        // The title is an MNString, so it is resolved with the view's own context before being
        // set.
        badgeWithCount.setTitle(model.getTitle().get(badgeWithCount.context))
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.badgeWithCount.showSpinner(busy)
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_badge_with_count
    }
}
