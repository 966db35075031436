/*
 * Opens the share flow for a post card, using the event-instance share when launchEventInstance is
 * set.
 */
package app.dialog.actions

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class SharePostAction(
    private val launchEventInstance: Boolean,
    @Transient private val context: Context?,
    private val card: PostCard
) : MNAction, Serializable {

    override fun runThrows() {
        if (launchEventInstance) {
            // This branch needs the card to be an EventCard, otherwise the cast throws
            // ClassCastException.
            AppUtil.launchShareEventInstanceCard(context ?: MBApplication.getMainActivity(), card as EventCard)
        } else {
            AppUtil.launchShareCard(context ?: MBApplication.getMainActivity(), card)
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
