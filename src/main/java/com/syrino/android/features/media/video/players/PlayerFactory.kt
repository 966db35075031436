/*
 * Chooses a player implementation by an exact comparison of the source's type string. Both proxies
 * receive the same handler, fragment, source and listener.
 */
package com.syrino.android.features.media.video.players

import androidx.fragment.app.Fragment
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.presenters.utils.SubscriptionHandler

object PlayerFactory
{
    // The match is exact and case-sensitive: "video/YouTube" or a type with extra parameters goes
    // to ExoPlayerProxy.
    private const val TYPE_YOUTUBE = "video/youtube"

    /** YouTube sources play in the YouTube player, every other supported type in ExoPlayer. */
    @JvmStatic
    fun createPlayer(fragment: Fragment, handler: SubscriptionHandler, source: VideoSource, listener: PlayerListener): BasePlayer =
        if (source.type == TYPE_YOUTUBE) {
            YouTubePlayerProxy(handler, fragment, source, listener)
        } else {
            ExoPlayerProxy(handler, fragment, source, listener)
        }
}
