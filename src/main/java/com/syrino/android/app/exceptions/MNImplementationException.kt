package com.syrino.android.app.exceptions

/**
 * A programming mistake in the app's own flow (a state or route that must not happen), as opposed
 * to a server or device failure.
 */
open class MNImplementationException(message: String) : IllegalStateException(message)
