/*
 * Shows the subscription cancellation screen for a purchased bundle stored in the fragment
 * arguments. create rejects bundles that are not subscriptions by returning null, and otherwise
 * stores the bundle under KEY_BUNDLE. onSetupComponents reads it back and takes one of two
 * layouts. For an external bundle, it shows an explanation, danger bullets, an optional Apple
 * warning and a checkbox-confirmed cancel button. For any other bundle, it shows an explanation,
 * one button per product, an optional "view more" and a plain cancel button. Both layouts end with
 * a "don't cancel" text that goes back.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.stringFor
import com.syrino.android.contexts.stringWithArgsFor
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import timber.log.Timber

class SettingsCancelFragment : BaseSettingsFragment<SettingsCancelFragment>() {

    fun getPurchasedBundle(): PurchasedBundleData {
        // If the argument is absent, a default-constructed PurchasedBundleData is returned, so
        // callers never receive null.
        return getArgumentSafe<PurchasedBundleData>(KEY_BUNDLE, PurchasedBundleData())
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        val purchasedBundle: PurchasedBundleData = getPurchasedBundle()

        setTitle(R.string.cancel_subscription)

        addSpacer()
        if (purchasedBundle.isExternalBundle) {
            val subscription = purchasedBundle.subscription
            val description: String

            // Trialing or past-due subscriptions get fixed wording; every other case names the end
            // date of the current period, formatted as month, day and year.
            if (purchasedBundle.isTrialingSubscription || subscription.isPastDue) {
                description = stringFor(R.string.network_cancel_with_trial_or_past_due_effects)
            } else {
                val date = TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
                description = stringWithArgsFor(
                    R.string.network_cancel_description_template,
                    date
                )
            }

            addText(description)
                .withBottomMarginRes(R.dimen.pixel_40dp)

            // Only the first bullet varies: for a trial it states the number of days until the
            // period end, otherwise it is the standard first bullet.
            addDangerBullets(
                when {
                    getPurchasedBundle().isTrialingSubscription -> stringWithArgsFor(
                        R.string.network_cancel_lose_access_immediately_template,
                        TimeKeeper.getDaysFromNow(getPurchasedBundle().subscription.currentPeriodEnd)
                    )

                    else -> stringFor(R.string.network_cancel_bullet_1)
                },
                stringFor(R.string.network_cancel_bullet_2),
                stringFor(R.string.network_cancel_bullet_3)
            )

            // Users who also hold an Apple subscription get a danger box that opens Apple
            // subscription management when tapped, with a 16dp gap above it.
            if (User.current().hasActiveAppleSubscription) {
                val dangerBox = addDangerBox(true,
                    R.string.network_cancel_apple_warning,
                    R.string.manage_apple_subscriptions_bold_arrow)
                dangerBox.model.setOnClickHandler { FragmentNavigator.showManageAppleSubscriptions() }
                dangerBox.withTopMarginRes(R.dimen.pixel_16dp)
            }

            addSpacer()
            addCheckboxAndButton(
                R.string.confirm_cancel_subscription,
                R.string.cancel_subscription,
                app.callbacks.wrappers.CaptureConsumer(this, purchasedBundle, 4)
            )
            addKeepSubscriptionButton()
        } else {
            val subscription = purchasedBundle.subscription
            val description: String

            // Both texts take the days remaining and the formatted end date, in that order; only
            // the template changes for trialing or past-due subscriptions.
            description = if (purchasedBundle.isTrialingSubscription || subscription.isPastDue) {
                stringWithArgsFor(
                    R.string.space_cancel_immediate_lose_access,
                    TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
                )
            } else {
                stringWithArgsFor(
                    R.string.space_cancel_description_all_template,
                    TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
                )
            }

            addText(description)
            addDivider()
                .withTopMarginRes(R.dimen.pixel_40dp)

            // Each product becomes a button with its name and light avatar, and opens that space
            // when tapped.
            for (networkSpace in purchasedBundle.getProducts()) {
                addButton(
                    networkSpace.name,
                    arrayListOf(networkSpace.lightAvatarUrl)
                ) { FragmentNavigator.showSpace(networkSpace) }
            }

            // Only part of the products may be listed; for example, productCount 3 with
            // totalProductCount 5 adds a "view more" button that opens the full bundle product
            // list.
            if (purchasedBundle.productCount < purchasedBundle.totalProductCount) {
                addButton(R.string.view_more) { FragmentNavigator.showBundleProducts(purchasedBundle) }
            }

            addSimpleButton(true, R.string.cancel_subscription, app.bindings.BoundConsumer(this, purchasedBundle, 6))
                .withTopMarginRes(R.dimen.pixel_40dp)

            addKeepSubscriptionButton()
        }
    }

    private fun addKeepSubscriptionButton() {
        // Tapping the text acts as a back press, leaving the screen without cancelling anything.
        addBodyComponent(TextComponent(
            TextModel()
                .setText(R.string.no_dont_cancel)
                .setOnClickHandler { FragmentNavigator.handleBackPressed() }
        ).setStyle(3212544)
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withDefaultHorizontalMargins()
        )
    }

    companion object {
        private const val KEY_BUNDLE = "bundle"

        fun create(bundle: PurchasedBundleData): SettingsCancelFragment? {
            // Returns null instead of a fragment, so callers must handle that case.
            if (!bundle.isSubscription) {
                Timber.d("Supplied bundle was not a subscription: %s", bundle.id)
                return null
            }

            val fragment = SettingsCancelFragment()
            // Reuses any existing arguments Bundle and adds the serialized bundle to it.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable(KEY_BUNDLE, bundle)
            fragment.arguments = arguments
            return fragment
        }
    }

}
