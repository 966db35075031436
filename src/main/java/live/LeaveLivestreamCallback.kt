package live

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/**
 * A speaker confirmed leaving the livestream to open a link (kind 0): they stop speaking and
 * rejoin as a viewer, then [url] opens. Any other kind only opens the link.
 */
class LeaveLivestreamCallback(
    @JvmField val fragment: LiveBroadcastFragment,
    @JvmField val url: String,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        if (kind == 0) {
            fragment.demoteSpeaker()
        }
        UrlUtil.handleUrl(url)
    }
}
