/*
 * Ends link resolution for a draft on the error path. It clears the draft's resolvingLink flag and
 * runs onComplete, ignoring both arguments, so it behaves the same whatever string or error
 * arrives.
 */
package app.drafts.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.data.BaseDraft
import java.io.Serializable

class DraftCompletionConsumer(
    private val draft: BaseDraft,
    private val onComplete: MNAction,
) : MNBiConsumer<String, CommandError>, Serializable {

    override fun accept(t: String?, u: CommandError?) {
        // The flag is cleared before onComplete runs, so the callback sees the draft as no longer
        // resolving.
        draft.resolvingLink = false
        MNCallback.safeInvoke(onComplete)
    }
}
