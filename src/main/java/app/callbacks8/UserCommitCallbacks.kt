package app.callbacks8

/** Error callbacks of user changes committed from the settings screens. */
object UserCommitCallbacks {
    /** Logs the failure and drops the unsaved notification changes. */
    @JvmField
    val DEFAULT_CALLBACK = EventConsumer.NOTIFICATION_SAVE_ERROR
}
