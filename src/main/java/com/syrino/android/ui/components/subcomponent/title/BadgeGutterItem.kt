/*
 * Rebuilds a row of BadgeView children from BadgeGutterModel on each populate. The container is
 * cleared, then one view is added per badge, in list order. Clicks on a view or on its right icon
 * go back to the model's signalBadgeClick for that badge.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.views.BadgeView

class BadgeGutterItem
    : BaseSubComponent<BadgeGutterItem, BadgeGutterModel>
{

    val b by AutoComponentViewBinding(this) {
        TitleGutterBadgeBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.title_gutter_badge

    constructor(model: BadgeGutterModel) : super(model)
    override fun onRenderLayout() {}

    override fun onPopulateView() = b.run {
        // The container is cleared first so that repeated populates don't stack duplicate badge
        // views.
        badgeContainer.removeAllViews()

        if (model.hasBadges()) {
            val context = badgeContainer.context
            model.badges.forEach {
                val badgeView = BadgeView(context)
                badgeView.setBadgeModel(it)
                // The tag holds this badge model; it is read back at once and captured by the
                // listener.
                badgeView.tag = it

                val badge = badgeView.tag as BadgeModel
                // One listener serves both the whole view and the right icon, so both report the
                // same badge.
                val listener = View.OnClickListener { model.signalBadgeClick(badge) }
                badgeView.setRightIconClickListener(listener)
                badgeView.setOnClickListener(listener)

                badgeContainer.addView(badgeView)
                badgeView.setMarginsRes(right = R.dimen.pixel_5dp)
            }
        }
    }
}
