/*
 * One serializable consumer whose kind picks how the incoming value is cast and what reaches the
 * wrapped consumer. Kind 0 stores fetched network data as the session's intermediate network and
 * reports a success AppSessionResult. Kind 1 wraps live space data in LiveSpaceImpl. Every other
 * kind treats the value as a CommandError and passes it on. Kinds 2 and above 3 log the error
 * first, while kind 3 forwards it silently. accept routes through ConsumerDispatch.
 */
package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import app.errors.ErrorMessages
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.live.data.LiveSpaceData
import java.io.Serializable

class NetworkFetchConsumer(
    val consumer: MNConsumer<Any?>,
    val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (this.kind) {
            0 -> {
                // A value that does not match the kind, including null, makes this cast throw
                // inside acceptThrows.
                val networkData = value as NetworkData
                Timber.d("Successfully Fetched Network: ${networkData.name}")
                AppSession.setIntermediateNetwork(Network.from(networkData))
                MNCallback.safeInvoke(this.consumer, AppSessionResult.success())
            }
            1 -> {
                val liveSpaceData = value as LiveSpaceData
                // Unlike the other branches this calls accept directly rather than through
                // MNCallback.safeInvoke.
                this.consumer.accept(LiveSpaceImpl(liveSpaceData))
            }
            2 -> {
                val error = value as CommandError
                Timber.e(ErrorMessages.appendErrorMessage(error, StringBuilder("Failed to delete post: ")))
                MNCallback.safeInvoke(this.consumer, error)
            }
            3 -> {
                val error = value as CommandError
                MNCallback.safeInvoke(this.consumer, error)
            }
            else -> {
                val error = value as CommandError
                Timber.d("Could not fetch full bundle: %s", error.message)
                MNCallback.safeInvoke(this.consumer, error)
            }
        }
    }

    override fun accept(value: Any?) {
        ConsumerDispatch.accept(this, value)
    }
}
