/*
 * Defines the large segment prompt card. While incomplete it offers a deep-link action and a link
 * to the profile; once complete it shows a title, a subtitle and a pageable list of avatars for
 * members who share the current user's segment. The avatar model fetches forward only, through
 * NetworkPresenter, and the subtitle reads the model's isSourceEmpty, so its text follows whether
 * that source is empty. getComponentForState chooses among the transition, complete and incomplete
 * large views from currentState.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup

import app.dispatch5.DeepLinkActionRunner

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import app.callbacks3.ActionConsumer
import app.actions6.NavigationAction

import app.actions3.TaggedConsumer as CompleteFromTransition
import app.actions3.DeferredAction as DelayInEditMode
import app.actions3.DispatchingConsumer

import timber.log.Timber

import components.ComponentAttacher

class LargeSegmentPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(
    prompt,
    promptSet
) {
    // region Incomplete State
    override val incompleteIconResId: Int = R.drawable.segment_24
    override val incompletePrimaryAction: ActionWithTitle = ActionWithTitle(
        R.string.add_my_segment_template,
        action = DeepLinkActionRunner(this, 2)
    )
    override val incompleteSecondaryAction: ActionWithTitle = ActionWithTitle(
        R.string.go_to_profile,
        action = NavigationAction.SEGMENT_PROFILE_PROMPT
    )
    // endregion

    // region Complete State
    override val completeTitle: MNString
        get() = MNString.fromStringRes(R.string.user_segment_bold_template)
    /**
     * Because this is a getter, the subtitle is evaluated again on every read: an empty source
     * gives the no-members text, otherwise the meet-members text.
     */
    override val completeSubtitle: MNString
        get() =
            if (completeSuggestedMembersModel.isSourceEmpty) MNString.fromStringRes(R.string.no_members_with_segment_template) else MNString.fromStringRes(
                R.string.meet_members_same_segment_template)
    override val completeSecondaryAction: ActionWithTitle = ActionWithTitle(
        R.string.change_segment_template,
        action = DelayInEditMode(this, 3)
    )
    /**
     * Anonymous subclass of LegacyListIndexablePageableModel that holds the suggested members;
     * only forward paging does a fetch.
     */
    override val completeSuggestedMembersModel: LegacyIndexablePageableModel<Avatar> = object :
        LegacyListIndexablePageableModel<Avatar>() {
        override fun fetchNext(
            handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>,
        ) {
            // Reads User.current().segmentId on each call, so a segment change is used by the next
            // fetch. Inside this object, the this passed to ActionConsumer is the model itself,
            // not the card.
            NetworkPresenter.getSpaceMembersByProfession(
                handler,
                User.current().segmentId,
                1,
                20,
                ActionConsumer(this, onSuccess, 2),
                DispatchingConsumer(onError, 3))
        }

        override fun fetchPrevious(
            handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>,
        ) {
            // Backward paging is not supported, so this logs an error and still reports 0 through
            // onSuccess; the caller's success path runs instead of waiting for a result.
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }

        override val hasPrevious = false
        override var hasNext = true

        // Runs the base clear first, then sets hasNext back to true so the cleared model reports
        // another page to fetch.
        override fun clear() {
            super.clear()
            hasNext = true
        }

        override val loadStrategy = 2
    }
    // endregion

    // region Transition State
    override val transitionAction: MNConsumer<in MNAction>
        get() = CompleteFromTransition(this, 3)
    // endregion

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // Uses the same mapping as the large notification card: 2 gives the transition view, 3 the
        // complete view, and anything else the incomplete view.
        return when (currentState) {
            2 -> ViewComponent(LargeTransitionPromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as LargeTransitionPromptView).populateFromPrompt(this)
            }
            3 -> ViewComponent(LargeCompletePromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as LargeCompletePromptView).populateFromPrompt(this)
            }
            else -> ViewComponent(LargeIncompletePromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as LargeIncompletePromptView).populateFromPrompt(this)
            }
        }
    }
}
