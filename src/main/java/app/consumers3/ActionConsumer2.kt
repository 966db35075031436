/*
 * Runs onSuccess after a step chosen by kind. Kind 0 ignores the argument. Kind 1 requires a
 * CommandError, and a cast failure throws before onSuccess runs. Any other kind first sends the
 * checklist counts to the current network.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import java.io.Serializable

class ActionConsumer2(
	val onSuccess: MNAction,
	val kind: Int,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                onSuccess.run()
            }

            1 -> {
                it as CommandError
                onSuccess.run()
            }

            else -> {
                it as WelcomeChecklistItemUpdateData
                // The counts are pushed before onSuccess runs, so the callback sees the updated
                // progress.
                Network.current().welcomeChecklist.updateProgress(it.totalCount, it.totalCompletedCount)
                onSuccess.run()
            }
        }
	}
}
