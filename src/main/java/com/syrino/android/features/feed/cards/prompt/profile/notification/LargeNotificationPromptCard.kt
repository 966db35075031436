/*
 * Defines the large feed card that prompts about notifications, built on LargeIndividualPromptCard
 * from the prompt data and its owning ProfilePromptSetCard. While the card is incomplete it shows
 * the icon, title, subtitle and two actions given here, and it supplies a TransitionConsumer for
 * the transition state. getComponentForState picks one of three large views from currentState,
 * attaches it to the parent and fills it from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup

import app.consumers4.ActionTask
import cardtransitions.TransitionConsumer

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import promptactions.PromptActions

import components.ComponentAttacher

class LargeNotificationPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(
    prompt,
    promptSet
) {
    // region Incomplete State
    override val incompleteIconResId = R.drawable.notification_push_24
    /**
     * The title and subtitle are MNString values made from string resources and built once, when
     * the card is constructed.
     */
    override val incompleteTitle = MNString.fromStringRes(R.string.notification_prompt)
    override val incompleteSubtitle = MNString.fromStringRes(R.string.notification_prompt_subtitle_template)
    override val incompletePrimaryAction = ActionWithTitle(
        R.string.okay,
        action = ActionTask(this, 3)
    )

    override val incompleteSecondaryAction = ActionWithTitle(
        R.string.go_to_settings,
        action = PromptActions.OPEN_SETTINGS
    )
    // endregion

    // region Transition State
    override val transitionAction = TransitionConsumer(this, 5)
    // endregion

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 2 yields the transition view, 3 the complete view, and any other value the
        // incomplete view. Each branch attaches the wrapped view through ComponentAttacher, casts
        // the result back to that view type and populates it; the cast throws ClassCastException
        // if attach returns another type.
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
