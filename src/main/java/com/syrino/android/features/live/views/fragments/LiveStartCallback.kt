package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import java.io.Serializable

/**
 * Run on the UI thread once the broadcast is live: the loading screen of a fragment that is still
 * shown switches from its message loop to the final countdown.
 */
class LiveStartCallback(
    private val loadingModel: LiveBroadcastLoadingModel,
    private val fragment: LiveBroadcastFragment,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        if (!fragment.isAdded) return
        loadingModel.loadingMode = LiveBroadcastLoadingModel.LoadingMode.COUNTDOWN
        loadingModel.markDirty()
    }
}
