package com.syrino.android.features.media.video.observers

/**
 * The screen that hosts a player.
 */
interface PlayerListener
{
    fun onRequestExit()

    fun onStatusUpdate()
}
