package com.syrino.android.data.contracts

/**
 * A model that keeps per-session state and is told when the session starts, ends or shuts down.
 */
interface SessionModel
{
    fun onSessionInitialize()

    fun onSessionTerminate()

    fun onSessionShutdown()
}
