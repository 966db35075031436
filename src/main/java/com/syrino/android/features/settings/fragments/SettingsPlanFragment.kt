/*
 * Shows the details of one purchased bundle. onCreate reads the bundle from fragment arguments and
 * falls back to an empty PurchasedBundleData. onSetupComponents shows a spinner and requests the
 * full bundle by id, and the result goes to the success or error consumer. The add* helpers build
 * the billing, invoice and access sections from the bundle field. authorizePayment rebuilds the
 * whole body after a successful payment, and results arriving through onFragmentResult are passed
 * to PaymentController for the Stripe callback.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.PlaceholderComponent
import app.consumers2.NetworkInfoTappedConsumer
import app.handlers.ShowPlanErrorConsumer
import app.activityresult.DispatchingBiConsumer as ManageSubscriptionLinkHandler
import app.callbacks5.RoutingConsumer as ShowPlanSuccessConsumer
import actions.CallbackConsumer as PlanProductsTappedConsumer
import app.dispatch5.ShowInvoiceTappedConsumer
import app.events3.ManageBillingConsumer
import timber.log.Timber
import java.io.Serializable

class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {
    val spinnerPlaceholder = PlaceholderComponent.darkSpinnerPlaceholder()
    lateinit var bundle: PurchasedBundleData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "bundle" key must match the one written by create.
        bundle = getArgumentSafe("bundle", PurchasedBundleData())
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        PaymentController.handleStripeCallback(this, requestId, result)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(spinnerPlaceholder)
        NetworkPresenter.getPurchasedBundle(
            this,
            bundle.id,
            ShowPlanSuccessConsumer(this, 15),
            ShowPlanErrorConsumer.INSTANCE,
        )
    }

    fun addBillingInformation() {
        Timber.d("Adding Billing Information...")

        // For Apple purchases the billing heading is always added and the manage link only for
        // subscriptions. Otherwise the heading and button appear only for subscriptions, so a
        // one-off non-Apple purchase gets no billing section.
        when {
            bundle.isApplePayment -> {
                Timber.d("Purchased with Apple")
                addSection(R.string.billing_information)
                if (bundle.isSubscription) {
                    addTextWithLinkHandler(
                        R.string.apple_manage_purchase_subscription,
                        ManageSubscriptionLinkHandler(this, 2)
                    )
                        .withTopMarginRes(R.dimen.pixel_24dp)
                }
            }

            else -> {
                Timber.d("Purchased with Stripe")
                if (bundle.isSubscription) {
                    addSection(R.string.billing_information)
                    addButton(
                        R.string.manage_billing_info,
                        ManageBillingConsumer.INSTANCE
                    )
                }
            }
        }
    }

    fun addInvoices() {
        Timber.d("Adding Invoices...")

        // Returning early avoids an invoices heading with no rows under it.
        if (!bundle.hasInvoices()) {
            Timber.d("No Invoices Found. Skipping")
            return
        }

        addSection(R.string.invoices)
        // Adds one button per invoice, labeled with its invoicedAt formatted as month, day and
        // year.
        for (invoice in bundle.getInvoices().items) {
            addButton(
                TimeKeeper.formatMonthDayYear(invoice.invoicedAt),
                ShowInvoiceTappedConsumer(invoice, 13)
            )
        }
    }

    fun addProvidesAccessInformation() {
        Timber.d("Adding Provides Access Information...")
        // A single-product bundle gets one labeled text: the network name if external, otherwise
        // the first product's name. The return keeps the multi-product rows from being added.
        if (bundle.isSingleProductBundle) {
            Timber.d("Single Product")
            if (bundle.isExternalBundle) {
                addLabeledText(R.string.provides_membership_to, Network.current().name)
            }
            else {
                addLabeledText(R.string.provides_access_to, bundle.getFirstProduct().name)
            }
            return
        }

        Timber.d("Multiple Products")
        // For several products, external bundles get a network button first, and the access button
        // with the total product count is always added.
        if (bundle.isExternalBundle) {
            addLabeledButton(
                R.string.provides_membership_to,
                Network.current().name,
                NetworkInfoTappedConsumer.INSTANCE
            )
        }

        addLabeledButton(
            R.string.provides_access_to,
            ContextResolver.stringWithArgsFor(this, R.string.spaces_template, bundle.getTotalProductCount()),
            PlanProductsTappedConsumer(this, 16)
        )
    }

    /**
     * Buys the subscription's plan again with the card on file, so Stripe can ask for the pending
     * authorization; the screen is rebuilt once it is done.
     */
    fun authorizePayment(bundle: PurchasedBundleData, subscription: SubscriptionData) {
        LoadingDialog.showDark()
        PaymentController.buyBundle(this, bundle, subscription.plan.id, null, null,
            MNAction {
                LoadingDialog.close()
                // The body is cleared before setup runs again, which re-adds the spinner and
                // refetches the bundle; without the clear, every section would appear twice.
                clearBodyComponents()
                onSetupComponents()
                renderAndPopulate()
            },
            MNConsumer { error ->
                LoadingDialog.close()
                // The loading dialog is closed on both the success and the error path before
                // anything else is shown.
                DialogUtil.showError(error)
            })
    }

    /**
     * Matching is exact and case-sensitive. For example, "trialing" gives 105,
     * "past_due_incomplete" gives 115, and "Active" or any unlisted status gives 5.
     */
    fun statusToCode(status: String): Int {
        return when (status) {
            "active",
            "trialing",
            "paid" -> 105
            "past_due",
            "past_due_incomplete" -> 115
            "canceled" -> 119
            else -> 5
        }
    }


    companion object {

        fun create(bundle: PurchasedBundleData): SettingsPlanFragment {
            val fragment = SettingsPlanFragment()
            // The bundle is stored under "bundle", the key onCreate reads back, so the two must
            // change together.
            HackUtil.attachFragmentArgs(
                fragment,
                mapOf(
                    "bundle" to bundle
                )
            )

            return fragment
        }
    }

}
