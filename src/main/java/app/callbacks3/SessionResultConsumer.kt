/*
 * Adapts session, member, GIF, network and intent outcomes into values for callback, with mode
 * choosing the expected input type. Several modes forward the input or a value derived from it,
 * while modes 2 and 5 discard a CommandError and pass false or the current Network instead. Mode 0
 * finalizes a new session with the stored user token only when the result reports success, and
 * forwards the result in every case.
 */
package app.callbacks3


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.ui.components.LegacyButtonComponent
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

/**
 * Consumer whose body is selected by [mode]; every variant forwards to [callback].
 */
class SessionResultConsumer(@JvmField val callback: MNConsumer<Any?>,
                            @JvmField val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatch(this, o)
    }

    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> {
                run {
                    val result = o as AppSessionResult
                    if (result.isSuccess) {
                        AppSession.finalizeNewSession(AppSession.getUserToken())
                    }
                    MNCallback.safeInvoke(callback, result)
                }
            }
            1 -> run {
                @Suppress("UNCHECKED_CAST")
                val list = o as ListData<MemberData>
                // Each member becomes one LiveAttendeeData in the same order, so an empty list
                // gives an empty result.
                callback.accept(list.items.map { m -> LiveAttendeeData.createFromPerson(m) } as MutableList<LiveAttendeeData>)
            }
            2 -> run {
                o as CommandError
                callback.accept(false)
            }
            // Handling of the error is left to Gifs, which receives the callback cast to a
            // consumer of CommandError.
            3 -> Gifs.handleFetchError(callback as MNConsumer<CommandError>, o as CommandError)
            4 -> run {
                val commandError = o as CommandError
                callback.accept(commandError)
            }
            5 -> {
                run {
                    o as CommandError
                    callback.accept(Network.current())
                }
            }
            6 -> run {
                val error = o as CommandError
                Timber.e("Network Search Failed: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }
            7 -> callback.accept(o as Intent)
            else -> MNCallback.safeInvoke(callback, o as LegacyButtonComponent)
        }
    }
}
