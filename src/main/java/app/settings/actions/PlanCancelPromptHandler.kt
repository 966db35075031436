/*
 * Consumes a Boolean result that says whether a network plan has pending resubscriptions, and
 * chooses how to run the purchase action. Given true, the purchase waits behind an
 * expiring-subscription dialog; given false, it runs at once.
 */
package app.settings.actions


import timber.log.Timber
import app.dispatch5.MultiCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class PlanCancelPromptHandler(
    private val fragment: SettingsPlanFragment,
    private val plan: PlanData,
    private val performBuy: MNAction,
    private val buttonModel: LegacyButtonModel,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(obj: Any?) {
        // A non-null Boolean cast, so null or any other type throws.
        val hasPendingResubscriptions = obj as Boolean
        if (hasPendingResubscriptions) {
            Timber.d("Network plan has been canceled and will expire. Showing prompt...")
            // The dialog's Boolean answer goes to a MultiCallback with code 12 that holds
            // performBuy and the button model.
            DialogUtil.showExpiringNetworkSubscriptionDialog(
                fragment.bundle,
                plan,
                (MultiCallback(performBuy, buttonModel, 12) as MNConsumer<Boolean>)
            )
        } else {
            performBuy.run()
        }
    }
}
