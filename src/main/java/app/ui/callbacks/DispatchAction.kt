/*
 * Runs one of seven UI follow-ups chosen by kind, casting target and extra to whatever the chosen
 * branch expects. Nothing is checked when the object is built. A target or extra of the wrong type
 * for the kind only fails with a ClassCastException once runThrows reaches that cast. run does
 * none of the work itself and passes the instance to ActionDispatcher.dispatch, while runThrows
 * holds the per-kind steps.
 */
package app.ui.callbacks


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import actions.ConversationSavedPostsAction
import app.dispatch6.ActionDispatcher
import app.actions8.SpaceUpdatedSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DispatchAction(
        val target: Any,
        val extra: Any,
        val kind: Int
) : MNAction, Serializable {
    /**
     * Kinds 0 to 5 map to their own branch; every other value, negative ones included, falls
     * through to showBookmarkResult.
     */
    override fun runThrows() {
        when(kind) {
            0 -> descend(target, extra)
            1 -> clip(target, extra)
            2 -> invoke(target, extra)
            3 -> updateSearchTerm(target, extra)
            4 -> removePlaceholder(target, extra)
            5 -> ship(target, extra)
            else -> showBookmarkResult(target, extra)
        }

    }

    /**
     * Reports 100 to onUploadProgress first, so its listeners see the final progress value before
     * the follow-up action carried in extra runs.
     */
    private fun descend(target: Any, extra: Any) {
        val composerComponentModel = target as ComposerComponentModel
        composerComponentModel.onUploadProgress.accept(100)
        (extra as MNAction).run()
    }

    private fun clip(target: Any, extra: Any) =
            (target as PollComposite<*, *, *>).onVoteSubmitted(extra as ChoiceBodyData)

    // SpaceUpdatedSender is a compiled suspend block, launched as is
    @Suppress("UNCHECKED_CAST")
    private fun invoke(target: Any, extra: Any) =
            (target as SolmeBexPusherEventListener).scope.launch(
                    block = SpaceUpdatedSender(target, extra as SolmeBex)
                            as suspend CoroutineScope.() -> Unit
            )

    private fun updateSearchTerm(target: Any, extra: Any) =
        (target as InviteSpeakerFragment).attendees.setSearchTerm((extra as SearchBarModel).searchTerm)

    /**
     * Calls refreshState before removing the placeholder passed in extra from the fragment's body.
     */
    private fun removePlaceholder(target: Any, extra: Any) {
        (target as PaymentFragment).apply {
            refreshState()
            removeBodyComponent(extra as PlaceholderComponent?)
        }
    }

    /**
     * Sets open to true before notifying openedListener with the component, so the listener sees
     * it already open; the action in extra runs last.
     */
    private fun ship(target: Any, extra: Any) {
        (target as AccordionHostComponent<*, *>).apply {
            open = true
            MNCallback.safeInvoke(openedListener as MNConsumer<Any?>?, this)
            MNCallback.safeInvoke(extra as MNAction?)
        }
    }

    /**
     * Closes the loading dialog before either toast. A bookmarked card gets a styled success toast
     * tied to ConversationSavedPostsAction. Otherwise a neutral toast is shown, and only in that
     * case is the consumer in extra given MoreMenuResult.create(3).
     */
    private fun showBookmarkResult(target: Any, extra: Any) {
        val postCard = target as PostCard
        val bookmarkCallback = extra as MNConsumer<Any?>
        LoadingDialog.close()
        if (postCard.hasCurrentUserBookmarked) {
            ToastUtil.showStyle(
                    MNString.fromStringRes(R.string.post_saved_template, postCard.postTypeFriendly),
                    "success",
                    ConversationSavedPostsAction.INSTANCE
            )
        }
        else {
            ToastUtil.showNeutral(
                    MNString.fromStringRes(R.string.post_unsaved_template, postCard.postTypeFriendly)
            )
            MNCallback.safeInvoke(bookmarkCallback, MoreMenuResult.create(3))
        }
    }

    /**
     * Does no work directly; the per-kind steps live in runThrows.
     */
    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
