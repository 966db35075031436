/*
 * Builds the dialog a viewer sees when invited to speak. The title names the inviter and the
 * subtitle carries the privacy policy link. Outside taps are ignored so the viewer must pick an
 * action. "No thanks" delegates to UiStateAction with code 5, and "get ready" accepts the invite.
 */
package app.callbacks4


import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.SmallDialog
import kotlin.jvm.functions.Function1

class SpeakerInviteDialog(
    private val inviterName: String, private val fragment: LiveBroadcastFragment,
) : Function1<SmallDialog.SmallDialogBuilder, Unit> {
    override fun invoke(dialog: SmallDialog.SmallDialogBuilder) {
        // Without this, tapping outside would close the dialog and run neither gutter action.
        dialog.withAutoDismissOnOutsideClick(false)
        dialog.withTitle(MNString.fromStringRes(R.string.speaker_invite_received_title_template, inviterName))
        dialog.withSubtitle(MNString.fromStringRes(R.string.speaker_invite_received_message_template,
            AppConfig.getPrivacyPolicyLink()))
        dialog.withGutters(
            ActionWithTitle(R.string.no_thanks, app.dispatch6.UiStateAction(fragment, 5)),
            ActionWithTitle(R.string.get_ready) { fragment.apply { acceptSpeakerInvite() } },
        )
    }
}
