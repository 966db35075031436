/*
 * Dispatches a one-argument callback by case index to one of five screen handlers. Each handler
 * reads the captured target and extra as the types its case expects. Command results such as
 * errors, billing-country lists and purchase pages arrive as the argument and update models before
 * a captured follow-up action or consumer runs. A wrong captured type throws ClassCastException
 * only when the callback fires.
 */
package app.handlers2

import app.actions4.DispatchAction
import app.callbacks3.CaseAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Single-argument callbacks of several screens. [caseIndex] selects the callback;
 * [target] and [extra] hold the values it works on.
 */
class PairDispatchConsumer(
    val target: Any?,
    val extra: Any?,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        // Any index other than 0 to 3 handles a page of purchases. More items are flagged when
        // totalCountAfter is above zero, so 0 gives false. Each item is wrapped in
        // SettingsPurchase before the list goes to the extra consumer.
        when (caseIndex) {
            // On a command error, the button model returns to idle before the error dialog is
            // shown. The popup target is only type-checked.
            0 -> { val buttonModel = extra as LegacyButtonModel; val e = value as CommandError; (target as EventMessageAllPopup).let { buttonModel.markIdle(); DialogUtil.showError(e) } }
            // The incoming value is only cast to Int. The feed is saved to disk before the
            // captured action runs.
            1 -> { (target as FeedInstance).let { value as Int; it.saveToDisk(); (extra as MNAction).run() } }
            // Stores the fetched countries and copies the first one flagged current into the
            // onboarding billing address. If no country is flagged, the address is left unchanged,
            // and the action runs either way.
            2 -> { val m = value as ListData<BillingCountryData>; (target as PaymentFragmentModel).let { val items = m.items; it.billingCountries = items; items.find { country -> country.isCurrent }?.let { current -> Onboarding.userCredentials.billingAddress.country = current }; (extra as MNAction).run() } }
            // Marks the component's model busy, then runs case 11 of DispatchAction, wrapping case
            // 6 of CaseAction on the same component.
            3 -> { val component = target as LegacyButtonComponent; extra as PastDuePopup; value as LegacyButtonModel; component.model.markBusy(); DispatchAction(CaseAction(component, 6), 11).run() }
            else -> { val t = value as ListData<PurchasedBundleTinyData>; (target as SettingsPurchasesListFragment).let { it.hasMoreItems = t.totalCountAfter > 0; (extra as MNConsumer<Any?>).accept(t.items.map { item -> SettingsPurchase(item) }) } }
        }
    }
}
