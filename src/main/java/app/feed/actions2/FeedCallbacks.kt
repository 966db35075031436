package app.feed.actions2

import actions.NoOpAction
import com.syrino.android.app.callbacks.MNAction

/** Callbacks of screens opened from the feed. */
object FeedCallbacks {
    /** Nothing has to happen before the purchases screen opens. */
    @JvmField
    val PURCHASES_CALLBACK: MNAction = NoOpAction.instance
}
