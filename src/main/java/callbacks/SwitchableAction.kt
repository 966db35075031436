/*
 * Serializable action that in mode 0 publishes the current indicator snapshot and then runs the
 * wrapped action, in mode 1 runs it directly, and in other modes passes it to
 * MNCallback.safeInvoke.
 */
package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.contexts.MBApplication
import app.dispatch6.ActionDispatcher
import kotlinx.coroutines.launch
import java.io.Serializable

class SwitchableAction(val action: MNAction?, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                // Publish the current indicators, then continue the action chain
                MBApplication.getScope().launch { IndicatorsFlowEmitter().emit() }

                // The launched emission is not awaited, so action may run before it finishes; a
                // null action is tolerated only in this mode.
                action?.run()
            }
            // Modes other than 0 require a non-null action; otherwise !! throws
            // NullPointerException.
            1 -> action!!.run()
            else -> MNCallback.safeInvoke(action!!)
        }
    }

    override fun run() = when (mode) {
        0 -> ActionDispatcher.dispatch(this)
        1 -> ActionDispatcher.dispatch(this)
        else -> ActionDispatcher.dispatch(this)
    }
}
