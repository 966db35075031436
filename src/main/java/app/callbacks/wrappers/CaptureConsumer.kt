/*
 * Bundles a consumer with two captured values so that deferred callbacks can be stored and
 * serialized. acceptThrows casts both captures and the incoming value according to captureIndex.
 * Indices 0 and 4 start network requests whose results come back through other wrapper consumers,
 * and index 1 starts the payment flow. Index 2, index 3 and the default branch handle finished
 * results: an uploaded asset, a loaded bundle list and a privacy-setting outcome.
 */
package app.callbacks.wrappers

import android.content.Intent



import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import app.activityresult.ActionLambda
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.consumers2.BranchingConsumer
import app.consumers2.DispatchAction
import app.consumers2.DispatchCallback
import app.consumers3.RefreshUserErrorConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.MBDialog
import java.io.File
import java.io.Serializable

/**
 * Serializable consumer holding two captured values; [captureIndex] selects which behaviour runs.
 */
class CaptureConsumer(val captureF: Any?, val captureS: Any?, val captureIndex: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(p: Any?) {
        // The incoming p has a different type per index: a callback for 0, a BundleData for 1, an
        // AssetData for 2, a ListData for 3, an MNAction for 4 and a Boolean otherwise. A
        // mismatched value throws ClassCastException.
        when (captureIndex) {
            0 -> {
                val fragment = captureF as AboutSolmeBexFragment
                val filters = captureS as MemberQueryOptions
                val callback = p as MNConsumer<Any?>
                // Requests the members of the fragment's space with the captured filters. Success
                // and error both go through wrappers that hold the same callback.
                NetworkPresenter.getSpaceAllMembers(fragment, fragment.space.id, 1, 10, null, filters, null, null, (BranchingConsumer(fragment, callback, 2) as MNConsumer<ListData<MemberData>>), (DispatchCallback(fragment, callback, 3) as MNConsumer<CommandError>))
            }
            1 -> {
                val onComplete = captureF as MNAction
                val component = captureS as PromoCardComponent
                val bundle = p as BundleData
                // Payment uses the bundle's default plan, and onComplete is wrapped for both the
                // completion path and the Intent result path.
                PaymentController.beginPaymentFlow(bundle, bundle.defaultPlan, ActionLambda(onComplete, 1), (DispatchCallback(onComplete, component, 5) as MNConsumer<Intent?>))
            }
            2 -> {
                val file = captureF as File
                val onSuccess = captureS as MNConsumer<AssetData>
                val assetData = p as AssetData
                // The result of delete is not checked, so the consumer is notified whether or not
                // the file was removed.
                file.delete()
                MNCallback.safeInvoke(onSuccess, assetData)
            }
            3 -> {
                val callback = captureF as MNConsumer<Any?>
                val fragment = captureS as InternalPlanAboutFragment
                val bundles = p as ListData<*>

                // The callback gets the item list even when it is empty. The button update below
                // runs only when at least one bundle exists.
                callback.accept(bundles.items)
                if (bundles.items.isNotEmpty()) {
                    if (fragment.isAlreadyPurchased()) {
                        fragment.setSecondaryButton(R.string.already_purchased, 600)
                    }
                    else {
                        fragment.setSecondaryButton(R.string.more_purchase_options)
                        fragment.scrolledToBottom = true
                    }
                }
            }
            4 -> {
                val cancelPlanDialog = captureF as SettingsCancelFragment
                val purchasedBundle = captureS as PurchasedBundleData
                val onCommandCompleted = p as MNAction
                // Success goes to DispatchAction with the bundle and the dialog, and errors go to
                // RefreshUserErrorConsumer. Both receive onCommandCompleted.
                val onCancellationApplied = DispatchAction(purchasedBundle, cancelPlanDialog, onCommandCompleted)
                NetworkPresenter.cancelBundle(cancelPlanDialog, purchasedBundle.id, onCancellationApplied, (RefreshUserErrorConsumer(onCommandCompleted, 2) as MNConsumer<CommandError>))
            }
            else -> {
                val model = captureF as LegacyButtonModel
                val popup = captureS as StrictPrivacyPopup
                val success = p as Boolean
                // The button and the popup leave the processing state whatever the outcome. Only
                // on success is dismissal enabled on the hosting MBDialog and then performed, so a
                // failure leaves the popup open.
                model.markIdle()
                popup.processing = false
                if (success) {
                    (popup.containerHost as MBDialog).enableDismiss(true)
                    (popup.containerHost as MBDialog).dismiss()
                }
            }
        }
    }
}
