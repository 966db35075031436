/*
 * Handles clicks by kind. Kind 0 runs the composer bar's photo-attachment draft check with a
 * MultiAction follow-up built from the component, and kind 1 runs an MNAction. Every other kind
 * passes the target, cast to MMSessionFilesFragment, together with the view to a static method on
 * that class.
 */
package app.listeners5


import timber.log.Timber
import android.view.View
import app.callbacks7.MiscAction
import app.dispatch5.MultiAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.belrozo.videobox.view.mm.MMSessionFilesFragment

class ComposerClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = target as ComposerBarComponent
                Timber.d("Photo Attachment Button Clicked")
                component.model.draft.checkAttachmentAssociatedToDraft(
                    2,
                    MiscAction.COMPOSER_BAR,
                    MultiAction(component, 2)
                )
            }

            1 -> {
                val action = target as MNAction
                action.run()
            }

            else -> MMSessionFilesFragment.i(target as MMSessionFilesFragment, view)
        }
    }
}
