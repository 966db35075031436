/*
 * Returns true after showing the join-owning-space dialog, with FlowAction kind 7 as its action,
 * when the user is not a member of the space. Returns false for members and shows nothing.
 */
package app.feed.actions2

import app.actions3.FlowAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.utils.DialogUtil

class JoinSpaceCheck(
    private val space: Tag,
    private val fragment: PostDetailFragment,
) : MNResult<Any?> {
    override fun run(): Any {
        return if (!space.isMember) {
            DialogUtil.showJoinOwningSpaceDialog(space, FlowAction(fragment, 7))
            true
        } else false
    }
}
