package actions

import com.syrino.android.app.callbacks.MNAction

/** Dismiss callbacks for error dialogs. */
object ErrorCallbacks {
    /** Does nothing when the dialog closes. */
    @JvmField
    val SILENT: MNAction = NoOpAction.instance
}
