/*
 * Serializable two-argument callback whose mode picks the behaviour, with shared companion
 * instances for modes 0, 1 and 2. Mode 0 ignores both arguments. Mode 1 treats them as a
 * completion action and an error consumer, and asks the current network's event feature to check
 * for live events. Any other mode casts them to LegacyEditComponent and String.
 */
package app.dispatch6


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.components.LegacyEditComponent
import java.io.Serializable

class BiConsumerHandler(val mode: Int) : MNBiConsumer<Any?, Any?>,Serializable {

    companion object {
        @JvmField
        val NOOP = BiConsumerHandler(0)
        @JvmField
        val LIVE_EVENTS = BiConsumerHandler(1)
        @JvmField
        val PROFILE_EDIT = BiConsumerHandler(2)
    }


    override fun accept(first: Any?, second: Any?) {
        when(mode) {
            0->
            {
            }
            // Live Events Handler
            1->
            {
                val action = first as MNAction
                // The error consumer is cast again to MNConsumer<CommandError> to match what
                // checkForLiveEvents takes.
                val errorHandler = second as MNConsumer<Any?>
                // Check the current network for live events
                Network.current().eventFeature.checkForLiveEvents(true, action, (errorHandler as MNConsumer<CommandError>))
            }
            else->
            {
                val component = first as LegacyEditComponent
                val text = second as String
            }
        }
    }

}
