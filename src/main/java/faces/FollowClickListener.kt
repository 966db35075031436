/*
 * Toggles the follow relation with a member from a face explorer, or opens a private conversation
 * instead. A followed member with private chat enabled goes to the conversation screen. Other
 * followed members are unfollowed, and members not yet followed are followed.
 */
package faces


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import app.consumers3.SwitchConsumer
import app.dispatch5.TaggedConsumer
import app.dispatch6.DialogAction
import app.dispatch6.DispatchActionWithArg
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.ui.dialogs.LoadingDialog

class FollowClickListener(val member: MemberData, val component: FaceExplorerComponent, val adapter: FaceExplorerComponent.HorizontalFaceListAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (User.current().hasFollowedMember(member)) {
            if (User.current().isPrivateChatEnabled(member)) {
                PairConversationDetailFragment.launchForMember(member)
            } else {
                // The dark loading dialog is shown before the network call starts. The adapter is
                // handed to both the success and error callbacks, with their mode numbers passed
                // as they stand.
                LoadingDialog.showDark()
                NetworkPresenter.unFollowUser(component, member.id, DispatchActionWithArg(adapter, 3), (SwitchConsumer(adapter, 3) as MNConsumer<CommandError?>))
            }
        } else {
            LoadingDialog.showDark()
            // Following uses a different success wrapper and error wrapper from unfollowing, with
            // error mode 2 instead of 3.
            NetworkPresenter.followUser(component, member.id, DialogAction(adapter, 3), (TaggedConsumer(adapter, 2) as MNConsumer<CommandError>))
        }
    }
}
