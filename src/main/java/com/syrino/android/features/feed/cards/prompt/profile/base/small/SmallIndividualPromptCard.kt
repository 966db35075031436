/*
 * Adds what the small prompt views read on top of the profile prompt card: an optional transition
 * hook, a required click action for the incomplete title, and the title's text and color, which
 * default to the prompt's fallback title and its title color.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

abstract class SmallIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : IndividualProfilePromptCard(prompt, promptSet)
{
    /**
     * Defaults to null, and SmallCompletePromptView then ends the transition itself after a 1000
     * ms post.
     */
    open val transitionAction: MNConsumer<in MNAction>?
        get() = null
    abstract val incompleteTitleClickListener: MNAction
    open val incompleteTitleText: MNString = prompt.getTitleWithFallback()
    open val incompleteTitleColor: MNColor = prompt.getTitleColor()
}
