/*
 * Builds the large introduction prompt card: its icon, its two incomplete-state buttons, and the
 * view it shows for its current state. The primary button starts completion through the base
 * card's markCompleting. Later calls to getComponentForState then read currentState and build the
 * transition, complete or incomplete view, each filled from this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import components.ComponentAttacher

class LargeIntroPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(prompt, promptSet)
{
    /**
     * The primary button does not change state itself. It hands the change to markCompleting from
     * LargeIndividualPromptCard.
     */
    override val incompletePrimaryAction = ActionWithTitle(
            R.string.add_introduction,
            action = MNAction { markCompleting() })

    override val incompleteSecondaryAction = ActionWithTitle(
            R.string.go_to_profile,
            action = MNAction { })

    override val incompleteIconResId = R.drawable.quote_24

    /**
     * Each call builds a new view with the parent's context and wraps it in a ViewComponent.
     * Inside apply, ComponentAttacher attaches it to parent, and the returned view is cast to the
     * branch's view type and populated from this card. The cast assumes attach returns a view of
     * that type.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        return when (currentState)
        {
            // Transitioning to complete
            2 ->
            {
                ViewComponent(LargeTransitionPromptView(parent.context)).apply {
                    (ComponentAttacher.attach(parent, this) as LargeTransitionPromptView).populateFromPrompt(this@LargeIntroPromptCard)
                }
            }
            // Complete
            3 ->
            {
                ViewComponent(LargeCompletePromptView(parent.context)).apply {
                    (ComponentAttacher.attach(parent, this) as LargeCompletePromptView).populateFromPrompt(this@LargeIntroPromptCard)
                }
            }
            else ->
            {
                // Any state other than 2 or 3 falls back to the incomplete view.
                ViewComponent(LargeIncompletePromptView(parent.context)).apply {
                    (ComponentAttacher.attach(parent, this) as LargeIncompletePromptView).populateFromPrompt(this@LargeIntroPromptCard)
                }
            }
        }
    }
}
