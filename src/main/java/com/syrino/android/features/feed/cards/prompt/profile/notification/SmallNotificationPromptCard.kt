/*
 * Defines the small notification prompt card on top of SmallIndividualPromptCard. It gives the
 * card a title from a string resource, a FeatureAction as the click listener for the incomplete
 * title, and a CardStateConsumer for the transition state. It has no transition view, so
 * getComponentForState maps currentState to either the complete or the incomplete small view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup

import app.consumers4.ActionConsumer as CardStateConsumer
import app.dispatch5.FeatureAction
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import components.ComponentAttacher

class SmallNotificationPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(
    prompt,
    promptSet
) {
    // region Incomplete State
    override val incompleteTitleText = MNString.fromStringRes(R.string.notification_prompt)
    override val incompleteTitleClickListener = FeatureAction(this, 5)
    // endregion

    // region Transition State
    override val transitionAction = CardStateConsumer(this, 2)
    // endregion

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        return when (currentState) {
            // States 2 and 3 both show the complete view, so the transition state renders as
            // already complete; every other state shows the incomplete view.
            2, 3 -> ViewComponent(SmallCompletePromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as SmallCompletePromptView).populateFromPrompt(this)
            }
            else -> ViewComponent(SmallIncompletePromptView(parent.context)).also {
                (ComponentAttacher.attach(parent, it) as SmallIncompletePromptView).populateFromPrompt(this)
            }
        }
    }
}
