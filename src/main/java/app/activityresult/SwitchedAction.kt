/*
 * Wraps another action: variant 0 invokes it through MNCallback.safeInvoke, and any other code
 * calls its run directly, while run on the wrapper itself goes through ActionDispatcher.dispatch.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class SwitchedAction(@JvmField val action: MNAction, @JvmField val variant: Int) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        when (variant) {
            0 -> MNCallback.safeInvoke(action)
            else -> action.run()
        }
    }

    override fun run(): Unit =
        ActionDispatcher.dispatch(this)
}
