package com.syrino.android.data.constants

/**
 * Which server errors a command hands back to its own error callback instead of (or as well as)
 * the app-wide handling in CommandExecutor.
 */
enum class ServerErrorPolicy
{
    // Only ordinary errors reach the caller; connection loss, maintenance, payment and session
    // errors are handled app-wide.
    DEFAULT,
    // Every error goes to the caller and the app-wide handling is skipped.
    BUBBLE_ALL,
    // Every error goes to the caller and the app-wide handling still runs.
    BUBBLE_AND_HANDLE,
    // Payment (402) and session (401/498) errors go to the caller.
    BUBBLE_CRITICAL,
    // Payment errors (402) go to the caller.
    BUBBLE_PAYMENT,
    // Session errors (401/498) go to the caller.
    BUBBLE_SESSION,
    // Ordinary errors are dropped silently.
    IGNORE
}
