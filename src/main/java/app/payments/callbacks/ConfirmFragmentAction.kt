/*
 * Serializable action that picks one of three behaviours by kind and casts its three untyped
 * arguments to the types that branch expects. Kind 0 keeps the billing selector in step with the
 * payment confirm screen as it expands or collapses. Kind 1 shares a post card and reports a
 * result to a dismiss callback. Any other kind opens the report-member dialog. Arguments that
 * don't match the chosen branch make the casts throw ClassCastException.
 */
package app.payments.callbacks


import timber.log.Timber
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.payments.components.BillingSelectorComposite
import com.syrino.android.features.payments.components.BillingSelectorModel
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ConfirmFragmentAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                val selectorModel = first as BillingSelectorModel
                val selectorComposite = second as BillingSelectorComposite
                val fragment = third as PaymentConfirmFragment

                if (selectorModel.isExpanded) {
                    // Validation reruns only when an error is already showing and no saved address
                    // is chosen, so selecting a saved address skips it.
                    if (selectorModel.hasHeaderError && !selectorModel.savedAddressSelected()) {
                        selectorComposite.performValidation()
                    }

                    selectorComposite.model.newAddress = fragment.billingAddress

                    fragment.updateCollapsedSummary(fragment.paymentSelector, false)
                    fragment.updateCollapsedSummary(selectorComposite, true)
                } else {
                    // On collapse, check validation, and update error appearance if invalid
                    selectorModel.hasHeaderError = !selectorComposite.currentlySelectedAddress.isFull
                }
            }
            1 -> {
                val context = first as Context
                val card = second as PostCard
                @Suppress("UNCHECKED_CAST")
                val onDismiss = third as MNConsumer<MoreMenuResult>
                Timber.d("Share Selected")
                AppUtil.launchShareCard(context, card)
                // The dismiss callback goes through MNCallback.safeInvoke only after the share has
                // been launched.
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(5))
            }
            else -> {
                val person = first as Person
                // The nullable casts let the entity ID and name be null, and the dialog reason is
                // fixed to "spam".
                val entityId = second as Long?
                val entityName = third as String?
                DialogUtil.showReportMemberConfirmDialog(person, "spam", entityId, entityName)
            }
        }
    }
}
