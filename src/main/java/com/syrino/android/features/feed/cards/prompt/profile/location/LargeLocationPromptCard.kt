/*
 * Builds the large location prompt card, which has the member confirm or supply a location and
 * then shows nearby members. The primary button is chosen once from whether the current user's
 * location was guessed. With a guess it calls markCompleting; without one it goes through
 * SwitchActionLambda. Once complete, the view reads a single-page suggested-members model fetched
 * through NetworkPresenter, and the subtitle depends on whether that model is empty.
 * getComponentForState maps currentState to the transition, complete or incomplete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import app.activityresult.SwitchActionLambda
import components.ComponentAttacher

import timber.log.Timber

class LargeLocationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(prompt, promptSet)
{
    override val incompleteIconResId = R.drawable.location_fill

    /**
     * This is evaluated once, when the card is constructed. A later change to hasGuessedLocation
     * does not swap the button on an existing card.
     */
    override val incompletePrimaryAction = when (User.current().hasGuessedLocation)
    {
        false -> ActionWithTitle(
                R.string.use_my_current_location,
                action = MNAction { markActiveForScreenReload() }
        )

        true -> ActionWithTitle(
                R.string.yes_this_is_correct,
                action = MNAction { markCompleting() },)
    }

    /**
     * Keeping or editing the location calls markComplete directly rather than markCompleting.
     */
    override val incompleteSecondaryAction = ActionWithTitle(
            R.string.keep_or_edit_location,
            action = MNAction { markComplete() })

    /**
     * The model loads at most one page. hasNext starts true, the first successful fetch sets it
     * false, and hasPrevious is always false.
     */
    override val completeSuggestedMembersModel: LegacyIndexablePageableModel<Avatar> =
        object : LegacyListIndexablePageableModel<Avatar>()
        {
            override val loadStrategy = 2
            override val hasPrevious: Boolean get() = false
            override var hasNext = true

            // Resetting hasNext lets a cleared model fetch again. Without the reset, a cleared
            // model would report that there is nothing more to load.
            override fun clear()
            {
                super.clear()
                hasNext = true
            }

            // The request uses the current user's id. On success it stops further paging, appends
            // each returned member as an Avatar and reports members.size to onSuccess. Errors go
            // straight to onError and leave hasNext true, so a later call can try again.
            override fun fetchNext(handler: SubscriptionHandler,
                                   onSuccess: MNConsumer<Int>,
                                   onError: MNConsumer<CommandError>)
            {
                NetworkPresenter.getNearbyMember(
                        handler,
                        User.current().id,
                        1,
                        20,
                        MNConsumer { members ->
                            hasNext = false
                            items.addAll(members.items.map { Avatar(it) })
                            onSuccess.accept(members.size)
                        },
                        MNConsumer { error -> onError.accept(error) })
            }

            // Backward paging is not offered. A call only logs an error and reports zero new
            // items, so the caller's success path still runs.
            override fun fetchPrevious(handler: SubscriptionHandler,
                                       onSuccess: MNConsumer<Int>,
                                       onError: MNConsumer<CommandError>)
            {
                Timber.e("Not Supported: Fetch Previous Invoked")
                onSuccess.accept(0)
            }
        }

    /**
     * From the complete view, the change-location button calls markActive.
     */
    override val completeSecondaryAction = ActionWithTitle(
            R.string.change_location,
            action = MNAction { markActive() })

    override val completeTitle: MNString get() = MNString.fromStringRes(R.string.user_location_bold_template)

    /**
     * This is recomputed on every read, so it follows the model after loading. An empty source
     * gives the no-members text, and anything else gives the meet-members text.
     */
    override val completeSubtitle: MNString
        get() = MNString.fromStringRes(when
        {
            completeSuggestedMembersModel.isSourceEmpty -> R.string.no_members_with_location
            else -> R.string.meet_members_same_location
        })

    /**
     * The action passed to the consumer is never run; the card only calls markComplete.
     */
    override val transitionAction: MNConsumer<MNAction> get() = MNConsumer { markComplete() }

    /** Asks for the location permission; once granted with a valid fix, the card moves on to its transition. */
    private fun markActiveForScreenReload() = SwitchActionLambda(this, 2).run()

    /**
     * Each branch builds a new view with the parent's context and attaches it to parent through
     * ComponentAttacher. It then casts the result to that view type and populates it from this
     * card.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        return when (currentState)
        {
            // Transitioning to complete
            2 ->
            {
                ViewComponent(LargeTransitionPromptView(parent.context)).apply {
                    (ComponentAttacher.attach(parent, this) as LargeTransitionPromptView).populateFromPrompt(this@LargeLocationPromptCard)
                }
            }
            // Complete
            3 ->
            {
                ViewComponent(LargeCompletePromptView(parent.context)).apply {
                    (ComponentAttacher.attach(parent, this) as LargeCompletePromptView).populateFromPrompt(this@LargeLocationPromptCard)
                }
            }
            else ->
            {
                // Any state other than 2 or 3 shows the incomplete view.
                ViewComponent(LargeIncompletePromptView(parent.context)).apply {
                    (ComponentAttacher.attach(parent, this) as LargeIncompletePromptView).populateFromPrompt(this@LargeLocationPromptCard)
                }
            }
        }
    }
}
