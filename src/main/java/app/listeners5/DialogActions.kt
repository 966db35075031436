package app.listeners5

import actions.NoOpAction
import com.syrino.android.app.callbacks.MNAction

/** Shared dialog button actions. */
object DialogActions {
    /** Cancel: the dialog closes and nothing else happens. */
    @JvmField
    val CANCEL: MNAction = NoOpAction.instance
}
