/*
 * Adapts one callback result to a handler chosen by kind, then passes the outcome to the wrapped
 * consumer. Kind 0 expects a CommandError, kind 1 a LiveSpace, kind 2 a ListData, and any other
 * kind a LegacyButtonModel. The input is cast without a check, so a mismatched kind and input
 * throws ClassCastException.
 */
package app.callbacks3


import timber.log.Timber
import buttons.ButtonCallback
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.ui.components.LegacyButtonModel
import app.errors.ErrorMessages
import java.io.Serializable

class CallbackConsumer(@JvmField val consumer: MNConsumer<Any>, @JvmField val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(it: Any) {
        when (kind) {
            0 -> {
                val error = it as CommandError
                Timber.e(
                    ErrorMessages.withError(
                        error,
                        StringBuilder("Failed to fetch the network data from the provided network ID: ")
                    )
                )
                MNCallback.safeInvoke(consumer, AppSessionResult.generalFailure(error))
            }
            1 -> {
                val space = it as LiveSpace
                // The space is cached before it is forwarded, so it is already in Spaces when the
                // consumer runs.
                Spaces.cache(space)
                consumer.accept(space)
            }
            2 -> consumer.accept((it as ListData<*>).items)
            else -> {
                val pushComponent = it as LegacyButtonModel

                pushComponent.markBusy()

                // The button is marked busy before the consumer receives it wrapped in a kind 7
                // ButtonCallback.
                consumer.accept(ButtonCallback(pushComponent, 7))
            }
        }
    }
}
