package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import java.io.Serializable

/**
 * Serializable callback that settles a deep link context with either success or an error.
 */
class DeepLinkAction(
    val context: DeepLinkContext,
    val type: Int,
) : MNAction, Serializable {

    // Type 0 reports success to the deep link context; any other type reports a launch failure.
    @Throws(Throwable::class)
    override fun runThrows() {
        when (type) {
            0x0 -> context.signalSuccess()
            else -> {
                Timber.e("Web UI Launch Failure!")
                context.signalError()
            }
        }
    }
}
