/*
 * Turns the outcome of a deep-link request into a signal on its DeepLinkContext. caseIndex picks
 * how arg0 is read: case 0 treats it as a CommandError and reports failure, and any other index
 * treats it as a Boolean success flag.
 */
package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import java.io.Serializable

class DeepLinkConsumer2(val context: DeepLinkContext, val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg0: Any?) {
        when (caseIndex) {
            0 -> {
                val error = arg0 as CommandError
                Timber.d("Could not fetch referred members $error")
                // Clears the current user's ambassador new-level flag before the context is told
                // of the error.
                User.current().clearAmbassadorNewLevelReached()
                context.signalError(error)
            }
            else -> {
                // Here arg0 must be a Boolean. Any other type throws ClassCastException out of
                // acceptThrows.
                val success = arg0 as Boolean
                if (success) {
                    context.signalSuccess()
                } else {
                    context.signalError()
                }
            }
        }
    }
}
