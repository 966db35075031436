/*
 * A shared, stateless error consumer for failed navigation to a space's provider: accept passes
 * the CommandError to ConsumerDispatch.acceptSafely, and acceptThrows shows it through
 * DialogUtil.showError.
 */
package about

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Shows why navigating to a space's provider failed. */
class ProviderNavigationCallback : MNConsumer<CommandError>, Serializable {
    override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

    override fun acceptThrows(error: CommandError) = DialogUtil.showError(error)

    companion object {
        // @JvmField lets Java callers read INSTANCE as a plain static field, and one instance
        // serves every caller because the class holds no state.
        @JvmField
        val INSTANCE = ProviderNavigationCallback()
    }
}
