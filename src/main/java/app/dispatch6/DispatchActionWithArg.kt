/*
 * Stores one target and a kind code; runThrows casts the target for that kind and runs one fixed
 * step, while run forwards to ActionDispatcher.run. Kind 0 calls scheduleUnlock on a debouncer;
 * the others update a conversation screen, open an RSVP menu, refresh lists or recyclers, expand a
 * card, clear a pending flag, or clear a deep-link token. A wrongly typed target makes the cast
 * throw.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.onboarding.screens.authentication.social.BaseSocialAuthFragmentModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch5.TaggedConsumer
import java.io.Serializable

class DispatchActionWithArg(
    val target: Any,
    val kind: Int,
) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.run(this)
    }

    override fun runThrows() {
        when (kind) {
            0 -> {
                val debouncerObj = target as MNDebouncer
                debouncerObj.scheduleUnlock()
            }

            1 -> {
                val fragment = target as BaseConversationDetailFragment
                // The loading placeholder is removed before the recycler is made visible and the
                // title updated.
                fragment.removeBodyComponent(fragment.loadingPlaceholder)
                (fragment.recyclerComponent.model as RecyclerModel).toggleGone(false)
                fragment.updateTitle()
            }

            2 -> {
                val fragment = target as RsvpMembersFragment
                // The safe cast gives null when the current child is not an RsvpMembersList, so
                // the menu falls back to "yes".
                val currentList = fragment.currentChildFragment as? RsvpMembersList
                DialogUtil.showRsvpMembersListMoreMenu(
                    fragment.eventCard,
                    currentList?.rsvpType ?: "yes",
                    (TaggedConsumer(fragment, 1) as MNConsumer<String>)
                )
            }

            3 -> {
                val adapter = target as FaceExplorerComponent.HorizontalFaceListAdapter
                adapter.dismissLoadingAndRefresh()
            }

            4 -> {
                val component = target as CourseProgressCardComponent
                component.updateExpanderState(true)
            }

            5 -> {
                val composite = target as FeedComposite
                // The adapter is notified of the changed data before the refreshing indicator is
                // turned off.
                composite.componentAdapter.notifyDataSetChanged()
                composite.recyclerComponent.toggleRecyclerRefreshing(false)
            }

            6 -> {
                val model = target as BaseSocialAuthFragmentModel
                model.authorizationPending = false
            }

            7 -> {
                val callback = target as MNAction
                // The token is cleared before the callback runs, so the callback already sees it
                // cleared.
                DeepLinkContext.clearBundleToken()
                callback.run()
            }

            8 -> {
                val recycler = target as RecyclerComponent
                recycler.toggleRecyclerRefreshing(false)
            }

            else -> {
                // Any kind outside 0 to 8 treats the target as a consumer and passes it the
                // literal "continuous".
                val callback = target as MNConsumer<Any?>
                callback.accept("continuous")
            }
        }
    }
}
