/*
 * Handles a click by running one of six actions chosen by kind, with target cast to the type that
 * action needs. A target of the wrong type only fails with a ClassCastException when the click
 * arrives. The follow branch updates local follow state and the avatar first, then sends a follow
 * or unfollow request, so the screen changes before the network answers.
 */
package app.ui.callbacks



import com.syrino.android.extensions.empty
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.views.BadgeWithCountView
import faces.ErrorConsumer
import faces.ActionRunnable
import app.dispatch5.ResultHandler
import app.dispatch6.MultiCaseAction

class MultiClickListener(
        val target: Any?,
        val kind: Int
) : View.OnClickListener {
    /**
     * Kinds 0 to 4 have their own branch; any other value goes to ship.
     */
    override fun onClick(v: View) {
        when(kind) {
            0 -> descend(target, v)
            1 -> clip(target, v)
            2 -> invoke(target, v)
            3 -> runAction(target, v)
            4 -> dismissTip(target, v)
            else -> ship(target, v)
        }

    }

    private fun descend(target: Any?, v: View) =
            (target as ComposerComponent).toggleCroppedImage()

    /**
     * Does nothing when no avatar is selected, and the selected avatar's tag must hold a
     * MemberData. A member who is already followed and has private chat enabled opens a pair
     * conversation. Otherwise the follow flag is flipped locally and the avatar redrawn before any
     * request is sent.
     */
    private fun clip(target: Any?, v: View) {
        val faceExplorer = target as FaceExplorerComponent
        faceExplorer.selectedAvatar?.let { avatar ->
            (avatar.tag as MemberData).let {
                if (User.current().hasFollowedMember(it) && User.current().isPrivateChatEnabled(it)) {
                    PairConversationDetailFragment.launchForMember(it)
                }
                else {
                    User.current().toggleMemberFollow(it.id, !User.current().hasFollowedMember(it))
                    faceExplorer.selectedAvatar?.let { view ->
                        faceExplorer.updateFollowState(it, view)
                    }
                    // Reads the flag after the flip, so a member who was not followed a moment ago
                    // now gets followUser, and a member who was followed gets unFollowUser.
                    if (User.current().hasFollowedMember(it)) {
                        NetworkPresenter.followUser(
                                faceExplorer, it.id,
                                MultiCaseAction(faceExplorer, it, 2),
                                (ErrorConsumer.IGNORE_ERROR as MNConsumer<CommandError>)
                        )
                    }
                    else {
                        NetworkPresenter.unFollowUser(faceExplorer, it.id,
                                ActionRunnable(faceExplorer, it, 0),
                                (ResultHandler.logFaceExplorerError as MNConsumer<CommandError?>))
                    }
                }
            }
        }
    }

    /**
     * Runs onAfterCopied before the text is placed on the clipboard, then shows the success
     * message.
     */
    private fun invoke(target: Any?, v: View) {
        val latest = (target as ClipboardFieldComponent).model
        latest.onAfterCopied.run()
        AppUtil.setClipboardText(latest.textToCopy, String.empty(), false)
        ToastUtil.showSuccess(latest.successMessage)
    }

    /**
     * A null target makes this click a no-op.
     */
    private fun runAction(target: Any?, v: View) =
            (target as MNAction?)?.run()

    private fun dismissTip(target: Any?, v: View) =
            (target as TipWithButton).dismiss()

    /**
     * Passes true to showSpinner only when the count view is visible.
     */
    private fun ship(target: Any?, v: View) {
        (target as BadgeWithCountView).apply {
            showSpinner(countView.visibility == View.VISIBLE)
        }
    }
}
