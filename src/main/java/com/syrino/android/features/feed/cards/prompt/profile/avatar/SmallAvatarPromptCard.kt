/*
 * Supplies the small avatar prompt card: a title click action for the unfinished state and the
 * view built for the card's current state. Only two small views are used here, so unlike the large
 * card there is no separate transition view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import components.ComponentAttacher

import app.callbacks5.DefaultSelectAction

class SmallAvatarPromptCard constructor(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    SmallIndividualPromptCard(prompt, promptSet) {
    override val incompleteTitleClickListener: MNAction = DefaultSelectAction.AVATAR_TITLE

    /**
     * Only FINAL gets the complete view. INITIAL, NONE and TRANSITION all render the incomplete
     * view, which is attached to parent first and then populated from this card.
     */
    public override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        val component: ViewComponent<*>
        when (currentState) {
            IndividualProfilePromptCard.PromptState.FINAL -> {
                component = ViewComponent(SmallCompletePromptView(parent.context))
                ComponentAttacher.attach<SmallCompletePromptView>(parent, component)
                    .populateFromPrompt(this)
            }
            else -> {
                component = ViewComponent(SmallIncompletePromptView(parent.context))
                ComponentAttacher.attach<SmallIncompletePromptView>(parent, component)
                    .populateFromPrompt(this)
            }
        }
        // Returns the wrapper created in whichever branch ran, so exactly one view is built per
        // call.
        return component
    }
}
