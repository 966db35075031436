/*
 * Bundles a target, an argument and a mode number into one serializable action, where the mode
 * selects which of five unrelated jobs runThrows performs on the pair. run hands this object to
 * ActionDispatcher.run for every mode, so the mode only matters inside runThrows. Each branch
 * casts target and argument to the types it expects. A caller must therefore pair each mode with
 * matching objects, or the cast throws.
 */
package faces

import android.os.ParcelFileDescriptor
import data.pageable.PageableHelper
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import java.io.InputStream
import java.io.Serializable

class ActionRunnable(
        val target: Any,
        val argument: Any,
        val mode: Int
) : MNAction, Serializable {

    /**
     * Every branch is identical, so the mode has no effect on what run does.
     */
    override fun run(): Unit = when (mode) {
        0 -> ActionDispatcher.run(this)
        1 -> ActionDispatcher.run(this)
        2 -> ActionDispatcher.run(this)
        3 -> ActionDispatcher.run(this)
        else -> ActionDispatcher.run(this)
    }

    override fun runThrows() {
        when (mode) {
            0 -> {
                val component = this.target as FaceExplorerComponent
                val member = this.argument as MemberData
                // Nothing happens when no avatar is selected; otherwise the selected avatar is
                // passed with the member to updateFollowState.
                component.selectedAvatar?.let { component.updateFollowState(member, it) }
            }
            1 -> {
                val cardSubscriber = this.target as MNConsumer<FeedCard>
                val feedCard = this.argument as FeedCard
                cardSubscriber.accept(feedCard)
            }
            2 -> {
                val space = this.target as LiveSpace
                val ownableSpace = this.argument as OwnableSpace
                LiveBroadcastDialog.create(space, ownableSpace).show()
            }
            3 -> {
                val inputStream = this.target as InputStream
                val fileDescriptor = this.argument as ParcelFileDescriptor
                AssetHandler.safelyCloseInputStream(inputStream)
                AssetHandler.safelyCloseParcelFileDescriptor(fileDescriptor)
          }
            else -> {
                val model = this.target as SearchFragmentModel
                val searchResults = this.argument as HighlightedHashtags
                // The container is marked idle before either phase switch, whatever the results
                // hold, and a null container skips both steps. Exhausted results pick phase 0, and
                // any others pick phase 2.
                model.phasedContainerModel?.markIdle()
                if (PageableHelper.isExhausted(searchResults)) {
                    model.phasedContainerModel?.switchToPhase(0)
                } else {
                    model.phasedContainerModel?.switchToPhase(2)
                }
            }
        }
    }
}
