package app.util.noop

/**
 * A noop stub.
 */
fun doNothing() {}
