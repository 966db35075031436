/*
 * Runs one of three actions picked by the type code. It uses two objects captured at construction
 * rather than an argument, so the behaviour is fixed when the instance is created. Both fields are
 * cast on every run and must match the type, otherwise ClassCastException is thrown. Any code
 * other than 0 or 1 goes to the dialog branch.
 */
package app.handlers


import com.syrino.android.extensions.withSpaceId
import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/**
 * Shared action implementation; [type] selects what is done with [target] and [options].
 */
class DispatchAction(@JvmField val target: Any, @JvmField val options: Any, @JvmField val type: Int) :
    MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (type) {
            // Records the last-seen ids on the feed before broadcasting feed and header updates
            // for its parent space, so listeners see the updated state.
            0 -> {
                val feed = target as BaseFeedImpl<*>
                @Suppress("UNCHECKED_CAST")
                val lastSeenIds = options as List<String>
                feed.updateRemoteLastSeen(lastSeenIds)
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(feed.parentId))
                BroadcastUtil.sendLocalBroadcast("event:data:header_activity", Bundle().withSpaceId(feed.parentId))
            }
            1 -> {
                val thumbnail = target as ThumbnailView
                val component = options as ContainerComponent
                thumbnail.loadThumbnail((component.model as ContainerModel).backgroundImageUrl)
            }
            else -> {
                // Reports choice 2 to the listener before dismissing the dialog.
                @Suppress("UNCHECKED_CAST")
                val onTypeChoiceListener = target as MNConsumer<Int>
                val dialog = options as SmallDialog
                onTypeChoiceListener.accept(2)
                dialog.dismiss()
            }
        }
    }
}
