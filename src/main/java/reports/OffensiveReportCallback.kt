package reports

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** "It is offensive" choice of the report post dialog (kind 1). */
class OffensiveReportCallback(@JvmField val card: PostCard, @JvmField val onReported: MNAction, @JvmField val onDismiss: MNConsumer<PostCard>, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 1: the post is reported as offensive.
        DialogUtil.blacklistPost(card, "offensive", onReported, onDismiss)
    }
}
