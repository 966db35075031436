/*
 * A serializable two-argument callback whose behaviour is chosen by variant. With 0, the fragment
 * and payload are the payment screen and its model. The first argument is an action wrapped with
 * that model into the success consumer for the billing-countries request, and the second argument
 * is the error consumer. Otherwise the payload is a space's notification data and the second
 * argument is the new on/off value.
 */
package app.onboarding.callbacks



import app.notifications.NotificationFlagUpdateAction
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.ListData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import app.handlers2.PairDispatchConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import app.settings.actions.NotificationUpdateErrorHandler
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

import okhttp3.internal.toLongOrDefault

class ConfigurableBiConsumer(
    val fragment: FullComponentFragment,
    val payload: Any?,
    val variant: Int
) : MNBiConsumer<Any, Any>, Serializable {
    // Variant 0 loads billing countries for the payment screen; any other variant toggles a space notification setting
    @Suppress("UNCHECKED_CAST")
    override fun accept(arg0: Any, arg1: Any) {
        when (variant) {
            0 -> {
                NetworkPresenter.getBillingCountries(
                    fragment as PaymentFragment,
                    (PairDispatchConsumer(
                        payload as PaymentFragmentModel,
                        arg0 as MNAction,
                        2
                    ) as MNConsumer<ListData<BillingCountryData>>),
                    arg1 as MNConsumer<CommandError>
                )
            }
            else -> {
                // The first argument is unused in this branch.
                val settingsNotificationsFragment = fragment as SettingsNotificationsFragment
                val spaceData = payload as NotificationSettingsData
                // An id that does not parse as a long becomes -1; for example "abc" gives -1. That
                // value is then sent in the request and passed to both the success and the error
                // handlers.
                val spaceId = spaceData.id.toLongOrDefault(-1L)
                val isEnabled = arg1 as Boolean
                NetworkPresenter.updateSpaceNotificationSetting(
                    MBApplication.getMainActivity(),
                    spaceId,
                    isEnabled,
                    NotificationFlagUpdateAction(spaceData, isEnabled, spaceId),
                    (NotificationUpdateErrorHandler(spaceId) as MNConsumer<CommandError?>)
                )
                // commitNotificationChange(false) is called as soon as the request is issued,
                // without waiting for the server's reply.
                settingsNotificationsFragment.commitNotificationChange(false)
            }
        }
    }
}
