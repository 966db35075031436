/*
 * Builds a popup screen describing a plan bundle: a product list card, a hosts card, a
 * description, optional about and table-of-contents cards, benefits, a price breakdown and a
 * closing carousel or spacer. onSetupComponents appends cards in a fixed order, and that order is
 * the on-screen order. The product card lists up to six of bundle.products, then an optional
 * see-more row and an optional price row. Whether each row draws a divider depends on which rows
 * follow it. The secondary action does nothing for purchased plans and otherwise either scrolls to
 * the bottom or defers to the base class.
 */
package com.syrino.android.features.payments.screens

import app.callbacks5.CallbackDispatcher
import app.consumers2.MemberActionRunnable
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent

class InternalPlanAboutFragment : BaseAboutPlanFragment<InternalPlanAboutFragment>() {

	var scrolledToBottom = false

	companion object {
		@JvmStatic
		fun create(
			bundle: BundleData,
			scrolledToBottom: Boolean = false
		): InternalPlanAboutFragment =
			InternalPlanAboutFragment().also {
				// Stores the bundle and the flag as fragment arguments under the keys "bundle" and
				// "scrolled_to_bottom".
				HackUtil.attachFragmentArgs(
					it,
					mapOf(
						"bundle" to bundle,
						"scrolled_to_bottom" to scrolledToBottom
					)
				)
			}
	}

	override fun onSecondaryActionClicked() {
		// Purchased plans ignore the secondary action entirely, before the scroll flag is checked.
		if (isAlreadyPurchased()) {
			return
		}

		if (scrolledToBottom) {
			scrollToBottom()
		} else {
			super.onSecondaryActionClicked()
		}
	}

	override fun isPopupNavigation(): Boolean = true

	override fun onSetupComponents() {
		super.onSetupComponents()
		addImageBox(
			bundle.headerImageUrl,
			bundle.headerVideo
		)

		ContainerComponent(ContainerModel())
			.also {
				it.model.clipComponents = false
				it.withDefaultHorizontalPadding()
				addCardedComponent(R.string.what_you_will_get, it)
				// At most six products are listed inline; the rest are reached through "see more"
				val hasMoreItems = bundle.totalProductCount > 6

				it.addChild(
					TextComponent.create(R.string.access_to, 4260641)
						.withBottomMarginRes(R.dimen.pixel_16dp)
				)

				val list = bundle.products.let { spaces ->
					if (spaces.isEmpty()) {
						listOf()
					} else {
						// The slice end is the smallest of productCount, 6 and the list size, so
						// subList never runs past the list. For example, 10 products with
						// productCount 8 gives the first 6, and 3 products with productCount 8
						// gives all 3.
						spaces.subList(
							0,
							Math.min(Math.min(bundle.productCount, 6), spaces.size)
						)
					}
				}
				list.forEachIndexed { index, space ->
					val isLastItem = index == list.lastIndex

					val spaceItem = ProductListItemModel.fromSpace(space)
					// The last listed row drops its divider only when neither a see-more row nor a
					// price row will follow it.
					if (isLastItem) {
						if (!shouldShowPlanPrice && !hasMoreItems) {
							spaceItem.hideLine()
						}
					}

					spaceItem.setOnClickHandler {
						FragmentNavigator.showSpace(space)
					}

					it.addChild(ProductListItemComponent(spaceItem))
				}

				if (hasMoreItems) {
					val seeMoreItem = ProductListItemSeeMoreModel()
						.setSpace(space)

					seeMoreItem.setOnClickHandler {
						FragmentNavigator.showSpace(space)
					}

					it.addChild(ProductListItemSeeMoreComponent(seeMoreItem))
				}

				// The price row's divider is switched on only when a see-more row is present.
				if (shouldShowPlanPrice) {
					val priceModel = ProductListItemPriceModel
						.fromBundle(
							viewContext,
							bundle
						)
						.apply { setShowLineDivider(hasMoreItems) }

					it.addChild(ProductListItemPriceComponent(priceModel))
				}
			}

		val hostsTitle = ContextResolver.stringFor(this, R.string.hosts)
		addPresenceMembersCard(
			title = hostsTitle,
			totalMembers = space.hostCount,
			disableMore = true,
			onFetchMembers = CallbackDispatcher(this, 14) as MNConsumer<MNConsumer<List<MemberData>>>,
			onMoreButtonClicked = MemberActionRunnable(hostsTitle, this, 1)
		)

		// Single-product bundles describe the space itself, while other bundles describe the
		// bundle.
		if (bundle.isSingleProductBundle) {
			addDescriptionCard(R.string.description, space)
		} else {
			addDescriptionCard(R.string.description, bundle)
		}

		if (bundle.isSingleProductBundle) {
			addAboutCard(false, 0, 1, 2, 3)
		}

		space.asSolmeBex()?.let {
			if (it.hasCourse) {
				addTableOfContentsCard(it)
			}
		}
		addBenefits(bundle.benefits)

		// This is the same condition as shouldShowPlanPrice, so the breakdown appears exactly when
		// the price row does.
		if (Network.current().canPurchaseDigitalPlans() || selectedPlan.isNotPaid) {
			addPriceBreakdown(bundle, selectedPlan)
		}

		// Single-product bundles end with a carousel of other plans whose action scrolls to the
		// bottom, while other bundles end with only a spacer.
		if (bundle.isSingleProductBundle) {
			addBottomBundleCarouselCard(
				R.string.or_buy_following_plans,
				app.callbacks5.DispatchConsumer(this, 12) as MNConsumer<MNConsumer<List<com.syrino.android.data.json.finance.BundleThinData>>>,
				{ scrollToBottom() }
			)
		} else {
			addBottomSpacer()
		}
	}

	/**
	 * Recomputed on every read from the current network and selected plan, so the product card and
	 * the price breakdown each evaluate it separately.
	 */
	val shouldShowPlanPrice: Boolean
		get() = Network.current().canPurchaseDigitalPlans() || selectedPlan.isNotPaid
}
