/*
 * Packs nine UI tasks into one serializable MNAction, chosen by mode and fed by two untyped
 * values. Callers must pair each mode with the types its branch casts first and second to. A wrong
 * pairing throws ClassCastException only when the action runs, not when it is built. run does no
 * work itself and hands this object to ActionDispatcher.dispatch, while runThrows holds the work
 * for each mode. Any mode outside 0 to 7 takes the event-card branch.
 */
package app.dispatch6



import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import timber.log.Timber

/**
 * MNAction whose work is picked by [mode]; [first] and [second] hold the values that work acts on.
 * Every [run] goes through [ActionDispatcher].
 */
class MultiCaseAction(
    val first: Any,
    val second: Any,
    val mode: Int
) : MNAction, Serializable {

    /**
     * Each branch casts both fields and then acts on them; nothing is returned, and a failed cast
     * or call propagates as an Exception.
     */
    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                val debouncer = first as MNDebouncer
                val action = second as () -> Unit
                // A second call while the debouncer is locked returns at once, so a double tap
                // runs action only once. If action throws, scheduleUnlock is skipped and the
                // debouncer stays locked.
                if (debouncer.locked) return
                debouncer.locked = true
                action()
                debouncer.scheduleUnlock()
            }
            1 -> {
                val conversation = first as Conversation
                val callback = second as MNAction
                // The conversation is removed before callback runs, and the forced update comes
                // only after callback, so callback runs between the removal and the refresh.
                Conversations.removeConversationById(conversation.id)
                MNCallback.safeInvoke(callback)
                Conversations.forceUpdate()
            }
            2 -> {
                val component = first as FaceExplorerComponent
                val member = second as MemberData
                // Nothing happens when no avatar is selected; otherwise the follow state for the
                // member is applied to that avatar view.
                component.selectedAvatar?.let { avatarView ->
                    component.updateFollowState(member, avatarView)
                }
            }
            3 -> {
                val composite = first as EventInfoComposite
                val handler = second as MNAction
                // The handler runs once the link has been handled.
                UrlUtil.handleUrl(
                    composite.event.eventPass.externalEventLink,
                    false,
                    false,
                    MNConsumer<Boolean> { handler.run() }
                )
            }
            4 -> {
                val fragment = first as BaseFeedFragment
                val action = second as MNAction
                // Refresh is marked complete before the follow-up action runs.
                fragment.onRefreshComplete()
                action.run()
            }
            5 -> {
                // The pager model is set idle first, and then the adapter is told that all its
                // data changed.
                val component = first as CommentPagerComponent
                val adapter = second as RecyclerView.Adapter<*>
                (component.getModel() as CommentPagerModel).markIdle()
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val fragment = first as SolmeBexFragment
                val fab = second as ButtonModel
                // After the joined toast, the fab is updated for the fragment's selected feature,
                // set idle and hidden.
                ToastUtil.Companion.showDefault(R.string.joined)
                fragment.updateFab(fragment.selectedFeature)
                fab.markIdle()
                fab.gone()
            }
            7 -> {
                val searchBar = first as SearchBarModel
                val model = second as SearchFragmentModel
                // isBlank is true for a null, empty or whitespace-only term. A term of "  "
                // therefore clears the results, while "cats" stores the term with the space id and
                // refreshes the results list.
                if (StringUtils.isBlank(searchBar.searchTerm)) {
                    SearchResults.clear()
                } else {
                    Timber.d("Refreshing Search Results to reflect current search arguments: ${searchBar.searchTerm}, ${model.spaceId}")
                    SearchResults.setSearchTermAndSpaceId(searchBar.searchTerm, model.spaceId)
                    model.resultsModel.notifyDataSetChanged()
                }
                // Both paths end by showing the current phase and marking the results model dirty.
                model.showCurrentPhase()
                model.resultsModel.markDirty()
            }
            else -> {
                // Reached for every mode other than 0 to 7, for example 8 or -1; the string
                // becomes the only preselected option of the message popup.
                val eventCard = first as EventCard
                val preSelectedOption = second as String
                Timber.d("Send Message Selected")
                EventMessageAllPopup.Companion.create(eventCard, preSelectedOptions = arrayListOf(preSelectedOption))
                    .show()
            }
        }
    }

    /**
     * All modes lead to the same dispatch call.
     */
    override fun run() {
        when (mode) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            4 -> ActionDispatcher.dispatch(this)
            5 -> ActionDispatcher.dispatch(this)
            6 -> ActionDispatcher.dispatch(this)
            7 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }
}
