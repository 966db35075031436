package app.media.upload

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.io.Serializable

/**
 * MNAction that safely invokes a continue (type 0) or delete (other types) action.
 */
class DeleteOrContinueAction(
    private val action: MNAction,
    private val actionType: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // actionType is never read; both continue and delete go through safeInvoke in the same
        // way.
        MNCallback.safeInvoke(action)
    }

    override fun run() = ActionDispatcher.dispatch(this)
}
