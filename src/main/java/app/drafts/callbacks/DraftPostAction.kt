/*
 * A runnable action whose untyped callback and target fields are cast according to the action
 * code. The pair given to the primary constructor must therefore match the types that code
 * expects, or running it throws ClassCastException. The secondary constructor fixes code 1 for an
 * RSVP list and its callback. Code 0 runs its callback and then preloads the new asset's image.
 * Code 1 updates the list's instance and tells listeners before refreshing. Any other code needs a
 * Context and an EventCard.
 */
package app.drafts.callbacks


import timber.log.Timber
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

// The action code selects what runs: 0 finishes a quick post upload, 1 refreshes an RSVP list, else shares an event card.
class DraftPostAction : MNAction, Serializable {
    private val callback: Any?
    private val target: Any?
    private val actionCode: Int

    /**
     * No type checks happen here; a mismatched callback or target surfaces only in runThrows.
     */
    constructor(callback: Any?, target: Any?, actionCode: Int) {
        this.callback = callback
        this.target = target
        this.actionCode = actionCode
    }

    constructor(target: RsvpMembersList, callback: MNAction) : this(callback, target, 1)

    override fun runThrows() {
        when (actionCode) {
            0 -> {
                val r = callback as MNAction
                val s = target as DraftMiveRo
                val companion = DraftMiveRo.Companion
                Timber.d("Pending Asset Uploaded!")

                // The callback runs before the image preload starts.
                r.run()
                RemoteAsset.preloadImage(s.newAsset().assetUrl)
                return
            }
            1 -> {
                val s = target as RsvpMembersList
                val r = callback as MNAction
                val companion = RsvpMembersList.Companion
                // Order matters here. The instance is updated and the listener is told the index
                // before the list refreshes, and the outer callback runs last.
                s.updateInstance(s.card.instanceIndex)
                MNCallback.safeInvoke(s.instanceIndexListener, s.card.instanceIndex)

                s.refreshList()
                MNCallback.safeInvoke(r)
                return
            }
            else -> {
                val r = callback as Context
                val s = target as PostCard
                // target passes through PostCard to EventCard, so any other card type throws here.
                AppUtil.launchShareEventInstanceCard(r, s as EventCard)
                return
            }
        }
    }
}
