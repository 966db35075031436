/*
 * Passes the accepted value on to one consumer, and selector chooses how. Optional and list values
 * go through unchanged, and errors and gutter models go through MNCallback.safeInvoke. A
 * hosts-list error is logged and replaced by an empty list. Any selector below 0 or above 3 takes
 * the gutter-model path, and a value of the wrong type fails at its cast.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import app.builder.TextBuilder
import app.drawing.PathUtils
import java.io.Serializable

/**
 * Serializable consumer that forwards the accepted value to [consumer] in one of
 * several ways, chosen by [selector].
 */
class ForwardingConsumer(
    @JvmField val consumer: MNConsumer<Any?>, @JvmField val selector: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(param: Any?) {
        when (selector) {
            0 -> consumer.accept((param as MNOptional<*>))
            1 -> {
                val error = param as CommandError
                Timber.e(PathUtils.appendAndBuild(error, TextBuilder.start("Target comment fetch failure: ")))
                MNCallback.safeInvoke(consumer, error)
            }
            2 -> {
                val error = param as CommandError
                Timber.w("Could not obtain hosts list: %s", error.message)
                // The error never reaches the consumer here; the consumer receives an empty
                // ArrayList instead, so callers carry on with no hosts.
                consumer.accept(ArrayList<Any?>())
            }
            3 -> consumer.accept((param as ListData<*>))
            else -> MNCallback.safeInvoke(consumer, (param as TextGutterModel))
        }
    }
}
