/*
 * Builds the confirmation shown before a speaker goes back to being a viewer. Cancel carries no
 * action, while yes demotes the speaker through the fragment.
 */
package app.callbacks4


import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.SmallDialog
import kotlin.jvm.functions.Function1

class ReturnViewerConfirmDialog(
    val fragment: LiveBroadcastFragment,
) : Function1<SmallDialog.SmallDialogBuilder, Unit> {
    override fun invoke(dialog: SmallDialog.SmallDialogBuilder) {
        dialog.withTitle(R.string.return_viewer_confirmation_message)
        dialog.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.yes) {
                // Demotion runs only on yes; cancel just closes the dialog.
                fragment.apply {
                    demoteSpeaker()
                }
            },
        )
    }
}
