/*
 * Logs a failed command with a prefix chosen by kind, then forwards the same CommandError to
 * onError. Kind 0 labels a member presence fetch and any other kind labels a root comments fetch.
 */
package app.callbacks9


import timber.log.Timber
import app.builder.TextBuilder
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class ErrorLogConsumer(
    val onError: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        when (kind) {
            0 -> {
                // data must be a CommandError; PathUtils.appendError builds the log line from the
                // error and the prefix builder.
                val error = data as CommandError
                Timber.e(PathUtils.appendError(error, TextBuilder.create("Could not perform member presence fetch: ")))
                MNCallback.safeInvoke(onError, error)
            }
            else -> {
                val error = data as CommandError
                Timber.e(PathUtils.appendError(error, TextBuilder.create("Root comments fetch failure: ")))
                MNCallback.safeInvoke(onError, error)
            }
        }
    }
}
