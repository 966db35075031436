/*
 * Sets a video as the fragment's background the first time a split container is delivered. The
 * video fills the screen height minus the container's height. Failures hand off to
 * BroadcastConsumer kind 1.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.ui.LiveVideoView
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import java.io.Serializable

class VideoBackgroundConsumer(
    val fragment: LiveBroadcastFragment,
    val url: String,
    val ratio: Float,
) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        fragment.apply {
            val container = param as HorizontalSplitContainerComponent
            // videoBackgroundSet makes later calls no-ops. It is set only after
            // setCustomBackground returns, so a throw leaves it false.
            if (!videoBackgroundSet) {
                // A null rootView counts as 0 height. For example, a 2000 px screen with a 400 px
                // container leaves 1600 px for the video, and 2000 px when rootView is null.
                val height = container.rootView?.height ?: 0
                var cmp = LiveVideoView.createWithBestMatch(requireContext(),
                    url, ratio,
                    Config.getScreenHeight() - height,
                    Config.getScreenWidth())
                cmp.onVideoErrorHandler = BroadcastConsumer(fragment, 1) as MNConsumer<LiveVideoView>
                setCustomBackground(cmp,
                    Config.getScreenWidth(),
                    Config.getScreenHeight() - height)
                videoBackgroundSet = true
            }
        }
    }
}
