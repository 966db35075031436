/*
 * Shows a popup telling the user that a subscription payment is past due, with a title, the
 * network's attribution, two explanation texts, an action button and a support button. The second
 * text, the action button label and its click target all choose their case in the same precedence:
 * payment authorization needed first, then a past-due Apple subscription, otherwise a billing
 * update. Each check reads User.current() again, so the click handler acts on the user's state at
 * click time rather than at setup. Stopping the popup records a dismissal on the current network.
 */
package com.syrino.android.features.payments.screens

import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class PastDuePopup private constructor() : FullComponentFragment(), DisableSpaceContext {

	companion object {
		@JvmStatic
		fun create(): PastDuePopup? {
			val currentFragment = FragmentNavigator.getCurrentFragment()
			return if (currentFragment is PastDuePopup) null else PastDuePopup()
		}
	}

	override fun onSetupComponents() {
		val network = Network.current()
		TitleComponent(TitleModel.createFor(this))
			.let {
				it.model.setCornerStyle(1)
				it.model.setColorStyle(0)
				it.model.setTitle(R.string.past_due_subscription)
				it.attachToFragment(this)
			}

		AttributionModel()
			.setImageUrl(network.lightAvatarUrl)
			.setTitleText(network.name)
			.setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
			.let { addBodyComponent(AttributionComponent(it)) }

		addBodyComponent(DividerComponent.spaceDivider20dp())

		// The first text has only two cases: Apple past-due users get the generic can't-process
		// message here, and only the second text and the button single them out.
		addBodyComponent(
			TextComponent.create(
				ContextResolver.stringFor(
					this,
					if (User.current()
							.needsPaymentAuthorization()
					) R.string.last_payment_requires_extra_authorization
					else R.string.not_able_to_process_last_payment
				),
				3211552
			)
		)

		addBodyComponent(DividerComponent.spaceDivider10dp())

		addBodyComponent(
			TextComponent.create(
				ContextResolver.stringFor(
					this,
					when {
						User.current().needsPaymentAuthorization() -> R.string.authorize_payments_or_be_canceled
						User.current().isPastDueSubscriptionApple -> R.string.update_billing_info_or_subscription_canceled_apple
						else -> R.string.update_billing_info_or_subscription_canceled
					}
				),
				3211520
			)
		)

		LegacyButtonComponent.create(
			ContextResolver.stringFor(
				this,
				when {
					User.current().needsPaymentAuthorization() -> R.string.go_to_purchases
					User.current().isPastDueSubscriptionApple -> R.string.manage_apple_subscriptions
					else -> R.string.update_billing_info
				}
			), 105
		)
			.also {
				it.model
					.setThemeContext(network)
					.setOnClickHandler {
						// Uses the same precedence as the label above, so the button opens the
						// screen its text names.
						when {
							User.current().needsPaymentAuthorization() -> FragmentNavigator.showFragment(SettingsPurchasesFragment.create())
							User.current().isPastDueSubscriptionApple -> FragmentNavigator.showManageAppleSubscriptions()
							else -> FragmentNavigator.showBillingInformation()
						}
					}
			}
			.let { addFooterComponent(it) }

		LegacyButtonComponent.create(
			R.string.need_help_contact_support,
			140
		)
			.also {
				it.model
					.setThemeContext(network)
					.setOnClickHandler { FragmentNavigator.showSupport() }
			}
			.let { addFooterComponent(it) }

		withBodyMarginsRes(
			R.dimen.pixel_16dp,
			R.dimen.pixel_16dp,
			R.dimen.pixel_16dp,
			R.dimen.pixel_0dp
		)
		withFooterMarginsRes(
			R.dimen.pixel_16dp,
			R.dimen.pixel_16dp,
			R.dimen.pixel_0dp,
			R.dimen.pixel_40dp
		)
	}

	override fun isPopupNavigation(): Boolean = true

	override fun onStop() {
		// Network.current() is only called after hasCurrent() confirms a network exists, so
		// tracking is skipped otherwise. onStop also runs whenever the popup leaves view, not only
		// on an explicit dismissal.
		if (Network.hasCurrent()) {
			Network.current()
				.trackPastDueReminderPopupDismissed()
		}

		super.onStop()
	}
}
