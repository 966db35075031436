/*
 * Wraps another MNConsumer and, depending on kind, replaces, filters or casts the input before
 * passing it on; accept defers to ConsumerDispatch.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LocalFileInfo
import app.dispatch6.ConsumerDispatch
import java.io.Serializable
import app.media.types.FileTypeUtils

/**
 * Consumer forwarding to another [MNConsumer]; [kind] selects which callback body runs.
 */
class MultiErrorConsumer(
    val consumer: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(input: Any?) {
        val r = consumer
        when (kind) {
            // Kind 0 ignores its input and always sends an empty MNOptional.
            0 -> r.accept(MNOptional<Any?>(null))
            1 -> {
                // The file info is forwarded only when it is present and FileTypeUtils reports it
                // as supported; otherwise the consumer is not called at all.
                val value = (input as MNOptional<*>).value as LocalFileInfo?
                if (value != null && FileTypeUtils.isSupported(value)) {
                    MNCallback.safeInvoke(r, value)
                }
            }
            else -> r.accept(input as CommandError)
        }
    }

    override fun accept(input: Any?) {
        ConsumerDispatch.dispatch(this, input)
    }
}
