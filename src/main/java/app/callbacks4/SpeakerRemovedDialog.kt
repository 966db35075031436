/*
 * Singleton dialog content telling a speaker they were removed. Its only gutter is okay, with no
 * action attached.
 */
package app.callbacks4


import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialog
import kotlin.jvm.functions.Function1

object SpeakerRemovedDialog : Function1<SmallDialog.SmallDialogBuilder, Unit> {
    override fun invoke(dialog: SmallDialog.SmallDialogBuilder) {
        dialog.withTitle(R.string.speaker_invite_removed_title)
        dialog.withGutter(ActionWithTitle(R.string.okay))
    }
}
