/*
 * Packs several unrelated deferred actions into one serializable MNAction. It holds two untyped
 * slots, first and second, and runThrows casts them to the types that the chosen kind expects. The
 * caller must pass the pair that matches the kind, because a mismatch only shows up as a
 * ClassCastException when the action runs. Kinds 0 to 3 select named branches, and any other value
 * falls through to the branch that blacklists a post.
 */
package app.callbacks4


import com.syrino.android.R
import timber.log.Timber
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dialog.actions.ReportPostAction
import java.io.Serializable

class ActionRunnable(
        val first: Any,
        val second: Any,
        val kind: Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (kind) {
            Kind.INVITE_SPEAKERS_SUCCESS -> {
                val model = first as ButtonGutterModel
                val fragment = second as InviteSpeakerFragment
                // The button model is set back to idle before navigating back. The toast then
                // picks its plural form from the size of the fragment's selected member list, so 3
                // members gives the plural text for three.
                model.markIdle()
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(MNString.fromPluralStringRes(R.plurals.invite_sent, fragment.selectedAttendeePresence.memberList.size))
            }
            Kind.OPERATION_RESULT -> {
                val resultConsumer = first as MNConsumer<Boolean?>
                val successAction = second as MNAction
                // The loading dialog is closed first, then the consumer receives true, and only
                // after that does the success action run.
                LoadingDialog.close()
                resultConsumer.accept(true)
                successAction.run()
            }
            Kind.RUN_THEN_DISMISS -> {
                val action = first as MNAction
                val dialog = second as SmallDialog
                // The action runs while the dialog is still shown, and the dialog is dismissed
                // afterwards.
                action.run()
                dialog.dismiss()
            }
            Kind.SHARE_COMMENT -> {
                val context = first as Context
                val comment = second as Comment
                Timber.d("Share Comment Selected...")
                DialogUtil.showShareConfirmationDialog(context, comment)
            }
            else -> {
                val postCard = first as PostCard
                val postRemovedConsumer = second as MNConsumer<String>
                // The blacklist call gets the reason string "not_interesting", a ReportPostAction
                // built from the same card with 1, and the caller's consumer from the second slot.
                DialogUtil.blacklistPost(postCard, "not_interesting", ReportPostAction(postCard, 1), postRemovedConsumer)
            }
        }
    }

    // These are the kind codes stored in the kind field. They are not declared in numeric order,
    // and 0 is the invite-success case.
    private object Kind
    {
        const val OPERATION_RESULT = 1
        const val RUN_THEN_DISMISS = 2
        const val SHARE_COMMENT = 3
        const val INVITE_SPEAKERS_SUCCESS = 0
    }
}
