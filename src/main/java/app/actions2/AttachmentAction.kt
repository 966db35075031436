package app.actions2

import actions.NoOpAction
import com.syrino.android.app.callbacks.MNAction

/** Cancel actions of the attachment replacement prompt. */
object AttachmentAction {
    /** Keeps the current attachment when the user cancels adding a file. */
    @JvmField
    val FILE: MNAction = NoOpAction.instance
}
