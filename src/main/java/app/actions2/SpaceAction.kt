/*
 * Runs one of several small callbacks, picked by an integer kind, over two captured values held in
 * untyped fields, so one serializable class can stand in for many lambdas. The caller puts each
 * value in the slot its branch expects, and runThrows casts the values back. Kind 0 hands a space
 * to a consumer, 1 counts down shared pending fetches, 2 passes a prompt-clearing action to a
 * view, 3 rebuilds a feed's empty state, and every other kind starts deleting an event card. A
 * value in the wrong slot for its kind fails with a ClassCastException when the action runs.
 */
package app.actions2


import com.syrino.android.extensions.safePost
import timber.log.Timber
import app.dialog.actions.ResultOrDeleteAction
import app.dispatch5.ResultHandler
import app.profile.prompt.ClearPromptTransitionAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared [MNAction] whose behaviour is chosen by [kind]; [first] and [second] hold the captured values.
 */
class SpaceAction : MNAction, Serializable
{
    @JvmField
    val kind: Int

    @JvmField
    val second: Any?

    @JvmField
    val first: Any?

    constructor(first: Any?, second: Any?, kind: Int)
    {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(card: PostCard, onDismiss: MNConsumer<*>)
    {
        // Fixes kind 4, which no numbered branch matches, so this action always takes the
        // event-delete branch; the card goes in second and the dismiss consumer in first.
        kind = 4
        second = card
        first = onDismiss
    }

    @Suppress("UNCHECKED_CAST")
    override fun runThrows()
    {
        when (kind)
        {
            0 ->
            {
                val onSuccess = first as MNConsumer<OwnableSpace>
                val space = second as OwnableSpace
                onSuccess.accept(space)
            }

            1 ->
            {
                val pendingFetch = first as AtomicInteger
                val onSuccess = second as MNAction
                // Each run decrements the shared counter. With a start of 3 shared by three
                // actions, only the third run reaches 0 and fires onSuccess, and any later run,
                // going below zero, fires it again.
                if (pendingFetch.decrementAndGet() <= 0)
                {
                    Timber.d("All pending data fetched.")
                    MNCallback.safeInvoke(onSuccess)
                }
            }

            2 ->
            {
                val view = first as LargeTransitionPromptView
                val card = second as LargeIndividualPromptCard
                // The card is wrapped in a ClearPromptTransitionAction and handed to the view's
                // safePost together with 2000L.
                view.safePost(ClearPromptTransitionAction(card), 2000L)
            }

            3 ->
            {
                val fragment = first as MemberFeedFragment
                val onComplete = second as MNAction
                // Both model fields are set before refreshEmptyState so the refresh renders the
                // new component and alignment.
                fragment.feedComponent.model.emptyStateComponent = fragment.onCreateEmptyFeedComponent()
                fragment.feedComponent.model.emptyStateAlignment = fragment.getEmptySpaceAlignment()
                fragment.feedComponent.refreshEmptyState()
                onComplete.run()
            }

            else ->
            {
                val card = second as PostCard
                val onDismiss = first as MNConsumer<*>
                Timber.d("Delete Single Event Selected")
                val eventCard = card as EventCard
                // Creator-only events are deleted straight away behind a loading dialog, with
                // onDismiss wrapped in a kind-1 ResultOrDeleteAction; other events go through the
                // delete popup instead.
                if (eventCard.event.creatorOnlyRsvp)
                {
                    LoadingDialog.showDark()
                    eventCard.delete(
                        FragmentNavigator.subscriptionHandler,
                        true,
                        ResultOrDeleteAction((onDismiss as MNConsumer<Any?>), 1),
                        ResultHandler.DEFAULT
                    )
                }
                else
                {
                    EventMessageAllPopup.createForDelete(eventCard, true).show()
                }
            }
        }
    }
}
