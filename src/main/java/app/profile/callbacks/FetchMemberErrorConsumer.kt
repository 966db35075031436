/*
 * Failure callback for a member fetch: logs the member id and error message, then shows an error
 * dialog using SkipContextErrorCallbacks.
 */
package app.profile.callbacks


import timber.log.Timber
import app.errors.SkipContextErrorCallbacks
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Holds only the member id, with no reference to a fragment.
 */
class FetchMemberErrorConsumer(
    val memberId: Long
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.e("Failed to fetch the member $memberId: ${error.message}")
        DialogUtil.showError(error, SkipContextErrorCallbacks)
    }
}
