package app.actions2

import app.callbacks8.EventConsumer

/** Click handlers of contact-support buttons. */
object SupportClickListeners {
    /** Opens the report-a-problem page. */
    @JvmField
    val supportClickHandler = EventConsumer.CONTACT_SUPPORT
}
