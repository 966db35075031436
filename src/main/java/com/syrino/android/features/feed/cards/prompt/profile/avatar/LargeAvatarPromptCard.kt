/*
 * Supplies the large avatar prompt card: an icon and two titled actions for the unfinished state,
 * and a view for each prompt state. The inherited state logic in IndividualProfilePromptCard picks
 * which of three large views gets built. Each view is wrapped in a ViewComponent, attached to the
 * given parent and filled from this card before it is returned.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import components.ComponentAttacher

import app.dispatch5.NavigationActions
import app.dispatch5.SwitchAction

class LargeAvatarPromptCard(promptData: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(promptData, promptSet) {
    override val incompleteIconResId: Int = R.drawable.camera_fill_24
    /**
     * Built with this card as an argument to SwitchAction. As a property initializer it runs
     * during construction, after the base class init block has set up the card's fields.
     */
    override val incompletePrimaryAction: ActionWithTitle = ActionWithTitle(
        R.string.add_a_photo,
        SwitchAction(this, 4)
    )
    override val incompleteSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.go_to_profile, NavigationActions.SHOW_PROFILE)

    /**
     * The view is chosen from the card's currentState. TRANSITION and FINAL get their own views,
     * and every other value, INITIAL or NONE, falls through to the incomplete view. Each branch
     * makes a fresh view, attaches it to parent and then populates it from this card.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        val component: ViewComponent<*>
        when (currentState) {
            IndividualProfilePromptCard.PromptState.TRANSITION -> {
                component = ViewComponent(LargeTransitionPromptView(parent.context))
                ComponentAttacher.attach<LargeTransitionPromptView>(parent, component)
                    .populateFromPrompt(this)
            }
            IndividualProfilePromptCard.PromptState.FINAL -> {
                component = ViewComponent(LargeCompletePromptView(parent.context))
                ComponentAttacher.attach<LargeCompletePromptView>(parent, component)
                    .populateFromPrompt(this)
            }
            else -> {
                component = ViewComponent(LargeIncompletePromptView(parent.context))
                ComponentAttacher.attach<LargeIncompletePromptView>(parent, component)
                    .populateFromPrompt(this)
            }
        }
        // Returns the same ViewComponent that the chosen branch passed to
        // ComponentAttacher.attach.
        return component
    }
}
