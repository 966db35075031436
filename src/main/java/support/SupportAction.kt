package support

import app.callbacks8.EventConsumer

/** Contact-support button handlers. */
object SupportAction {
    /** Opens the report-a-problem page. */
    @JvmField
    val CONTACT = EventConsumer.CONTACT_SUPPORT
}
