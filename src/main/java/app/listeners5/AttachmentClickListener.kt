/*
 * Routes a view click to one of three actions, chosen by the kind given at construction, and casts
 * the untyped target to the type that action needs. Kind 0 runs the composer bar's file-attachment
 * draft check, kind 1 safely invokes a full component fragment's body click action, and every
 * other kind hands the target and the view to a static method on MMSessionFilesFragment.
 */
package app.listeners5


import timber.log.Timber
import android.view.View
import app.actions2.AttachmentAction
import app.actions.SwitchedAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.belrozo.videobox.view.mm.MMSessionFilesFragment

class AttachmentClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = target as ComposerBarComponent
                Timber.d("File Attachment Button Clicked")
                // The draft check receives, as its follow-up, a SwitchedAction built from the same
                // component.
                component.model.draft.checkAttachmentAssociatedToDraft(
                    3,
                    AttachmentAction.FILE,
                    SwitchedAction(component, 2)
                )
            }

            1 -> {
                val fragment = target as FullComponentFragment
                MNCallback.safeInvoke(fragment.bodyClickAction)
            }

            else -> MMSessionFilesFragment.x(target as MMSessionFilesFragment, view)
        }
    }
}
