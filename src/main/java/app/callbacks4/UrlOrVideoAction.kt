/*
 * A serializable action with two untyped slots that are interpreted by kind. Kind 0 runs a live
 * broadcast fragment's onDismiss and then opens a URL. Any other kind launches a video activity
 * and routes its result to a consumer. The slots must hold the types the chosen branch expects, or
 * the casts throw when the action runs.
 */
package app.callbacks4

import android.content.Intent


import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.UrlUtil
import app.media.upload.VideoStatusResultConsumer
import java.io.Serializable

class UrlOrVideoAction(
        val first: Any,
        val second: Any,
        val kind: Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (kind) {
            Kind.URL -> {
                val fragment = first as LiveBroadcastFragment
                val url = second as String
                // The fragment's onDismiss runs before the URL is handled.
                fragment.onDismiss.run()
                UrlUtil.handleUrl(url)
            }
            else  -> {
                val video = first as VideoSource
                val mediaUploadResultConsumer = second as MNConsumer<Any?>
                // The launch intent is built with observers created for the same video. The
                // caller's consumer is recast to expect optional video statuses and wrapped in
                // VideoStatusResultConsumer. That wrapper then serves as the activity result
                // callback, taking two ints and an optional Intent.
                val launchIntent = VideoManager.createLaunchIntent(video, VideoManager.createObservers(video))
                val launchConsumer = VideoStatusResultConsumer((mediaUploadResultConsumer as MNConsumer<MNOptional<VideoStatus?>>))
                AppUtil.startActivityForResult(launchIntent, (launchConsumer as MNTriConsumer<Int, Int, Intent?>))
            }
        }
    }

    private object Kind
    {
        const val URL = 0
    }
}
