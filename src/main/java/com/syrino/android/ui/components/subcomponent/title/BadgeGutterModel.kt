/*
 * Keeps an ordered badge list and one click handler. setBadge and setBadges replace the list,
 * while addBadge appends to it. signalBadgeClick forwards to the handler only for badges still in
 * the list.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.models.view.BadgeModel

class BadgeGutterModel
    : BaseGutterModel<BadgeGutterModel>()
{
    val badges: List<BadgeModel> get() = _badges

    private val _badges: ArrayList<BadgeModel> = arrayListOf()
    private var _onBadgeClickListener: MNBiConsumer<BadgeGutterModel, BadgeModel>? = null

    fun setBadge(badge: BadgeModel) = apply {
        _badges.clear()
        addBadge(badge)
    }

    fun setBadges(badges: List<BadgeModel>) = apply {
        _badges.clear()
        // The entries are copied, so later changes to the caller's list don't affect the model.
        _badges.addAll(badges)
    }

    fun signalBadgeClick(badge: BadgeModel) {
        // Clicks for a badge no longer in the list are ignored, for example from a view built
        // before a later setBadges; contains compares with equals.
        if (_badges.contains(badge)) {
            MNCallback.safeInvoke(_onBadgeClickListener, this, badge)
        }
    }

    fun addBadge(badge: BadgeModel) = apply {
        _badges.add(badge)
    }

    fun hasBadges(): Boolean {
        return _badges.isNotEmpty()
    }

    fun setOnBadgeClickListener(
        handler: MNBiConsumer<BadgeGutterModel, BadgeModel>
    ) = apply {
        _onBadgeClickListener = handler
    }
}
