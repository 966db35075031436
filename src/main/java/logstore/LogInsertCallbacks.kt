package logstore

import io.reactivex.functions.Action

/** Callbacks of the local log store. */
object LogInsertCallbacks {

    /**
     * Completion of a log insert. It does nothing on purpose: logging here would write another
     * log entry and insert again.
     */
    @JvmField
    val onInsert: Action = Action { }
}
