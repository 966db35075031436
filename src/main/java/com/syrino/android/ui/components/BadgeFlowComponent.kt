/*
 * Lays out a flow of BadgeView children built from BadgeFlowModel, followed by at most one action
 * badge, which is either show-more or see-all. onPopulateView clears the container, adds the
 * current badges and then the action badge. updateBadges and updatePagination split those two
 * steps so callers can redraw them separately. Badge taps go to badgeClickListener, see-all taps
 * go to the model, and show-more taps go to a ClickDispatcher.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentBadgeFlowBinding
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.views.BadgeView

class BadgeFlowComponent(model: BadgeFlowModel) : BaseComponent<BadgeFlowComponent, BadgeFlowModel>(model) {

	private val b by AutoComponentViewBinding(this) {
		ComponentBadgeFlowBinding.bind(rootView)
	}

	override fun getLayoutResource(): Int = R.layout.component_badge_flow
	override fun onInitializeLayout(view: View) { }
	override fun onRenderLayout() { }

	override fun onPopulateView() {
		b.badgeContainer.removeAllViews()
		addBadges()
		addActionBadge()
	}

	/** Redraws the badges of the current page. */
	fun updateBadges() {
		// Clearing the container also removes the action badge, so updatePagination has to follow
		// this call to bring it back.
		b.badgeContainer.removeAllViews()
		addBadges()
	}

	/** Adds the show-more or see-all badge after the badges. */
	fun updatePagination() = addActionBadge()

	var badgeClickListener: MNConsumer<BadgeModel>? = null

	private fun addActionBadge() {
		// Show-more is checked first, so it wins if the model reports both show-more and see-all.
		if (model.isShowMore()) {
			val showMoreView = BadgeView(rootView.context)
			val showMoreModel = BadgeModel.createProfileButtonBadge(text = MNString.fromStringRes(R.string.see_more_arrow))
			showMoreView.setBadgeModel(showMoreModel)
			showMoreView.setOnClickListener(clicks2.ClickDispatcher(this, 5))
			b.badgeContainer.addView(showMoreView)
			showMoreView.setMarginsRes(top = R.dimen.pixel_8dp, right = R.dimen.pixel_8dp)
		} else if (model.isSeeAll()) {
			val seeAllView = BadgeView(rootView.context)
			val seeAllModel = BadgeModel.createProfileButtonBadge(text = MNString.fromStringRes(R.string.see_all))
			seeAllView.setBadgeModel(seeAllModel)
			seeAllView.setOnClickListener { model.signalSeeAllClick() }
			b.badgeContainer.addView(seeAllView)
			seeAllView.setMarginsRes(top = R.dimen.pixel_8dp, right = R.dimen.pixel_8dp)
		}
	}

	private fun addBadges() {
		// take keeps the first countBadgesDisplayed badges, returns all of them when the count
		// exceeds the list size, and throws IllegalArgumentException when the count is negative.
		for (badgeModel in model.getBadges().take(model.countBadgesDisplayed)) {
			val badgeView = BadgeView(rootView.context)
			badgeView.setBadgeModel(badgeModel)
			badgeView.setOnClickListener {
				// The listener property is read at tap time, so a listener set after population
				// still receives clicks.
				MNCallback.safeInvoke(badgeClickListener, badgeModel)
			}

			b.badgeContainer.addView(badgeView)
			badgeView.setMarginsRes(top = R.dimen.pixel_8dp, right = R.dimen.pixel_8dp)
		}
	}

	/**
	 * Returns this so the call can be chained onto creation.
	 */
	fun setOnBadgeClickListener(listener: MNConsumer<BadgeModel>): BadgeFlowComponent {
		badgeClickListener = listener
		return this
	}

	companion object {

		fun create(vararg badges: BadgeModel): BadgeFlowComponent {
			// The spread operator passes the varargs on as individual badges.
			val badgeModel = BadgeFlowModel.create(badges = *badges)
			return BadgeFlowComponent(model = badgeModel)
		}

		/**
		 * All paging arguments and seeAllHandler are passed unchanged to BadgeFlowModel.create.
		 */
		fun create(page: Int,
				   perPage: Int,
				   firstPageSize: Int,
				   maxShown: Int,
				   seeAllHandler: MNAction,
				   vararg badges: BadgeModel): BadgeFlowComponent
		{
			val badgeModel = BadgeFlowModel.create(
				page = page,
				perPage = perPage,
				firstPageSize = firstPageSize,
				maxShown = maxShown,
				seeAllHandler = seeAllHandler,
				badges = *badges)
			return BadgeFlowComponent(model = badgeModel)
		}
	}
}
