/*
 * Holds one serializable action that only writes a debug log line when it runs and changes no
 * state.
 */
package actions


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Success callback of committing a reached ambassador level. */
object AmbassadorAction {
    @JvmField
    val ambassadorAction: MNAction = object : MNAction, Serializable {
        // run hands itself to ActionDispatcher.runSafely instead of calling runThrows directly.
        override fun run() = ActionDispatcher.runSafely(this)

        override fun runThrows() {
            Timber.d("Ambassador level changes committed")
        }
    }
}
