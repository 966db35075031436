/*
 * Checks membership in the fragment's SolmeBex.
 */
package app.activityresult

import app.callbacks3.DeferredActionRunner
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.ui.utils.DialogUtil

class SolmeBexMembershipCheck(val fragment: SolmeBexConversationDetailFragment) : MNResult<Boolean> {
    /**
     * Returns false for members; non-members get a join dialog carrying a DeferredActionRunner for
     * the fragment with index 2, and the result is true.
     */
    override fun run() = when {
        User.current().isSolmeBexMember(fragment.solmeBex.id) -> false
        else -> {
            DialogUtil.showJoinOwningSpaceDialog(fragment.solmeBex, DeferredActionRunner(fragment, 2))
            true
        }
    }
}
