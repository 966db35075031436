package com.syrino.android.features.feed.cards.prompt.profile.base.large

import app.actions6.NavigationAction
import com.syrino.android.R
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/**
 * Base for large prompt cards, whose complete state may hold paged suggested members that keep the
 * card short of fully complete.
 */
abstract class LargeIndividualPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : IndividualProfilePromptCard(prompt, promptSet) {
    open val incompleteTitleTextColor: MNColor = prompt.titleColor

    open val incompleteTitle: MNString = prompt.getTitleWithFallback()

    open val incompleteSubtitleTextColor: MNColor = prompt.textColor
    open val incompleteSubtitle: MNString = MNString.fromString(prompt.text)

    /**
     * Filled with the prompt's item type text through a string template resource.
     */
    open val completeTitle: MNString = MNString.fromStringRes(R.string.info_saved_template, prompt.itemTypeText)
    open val completeSubtitle: MNString = MNString.EMPTY
    /**
     * Left non-null, so the complete view shows a secondary button unless a subclass overrides
     * this to null.
     */
    open val completeSecondaryAction: ActionWithTitle? =
        ActionWithTitle(R.string.see_more_profile, NavigationAction.PROFILE_PROMPT)

    abstract val incompleteIconResId: Int

    abstract val incompletePrimaryAction: ActionWithTitle

    abstract val incompleteSecondaryAction: ActionWithTitle?

    open val completeSuggestedMembersModel: LegacyIndexablePageableModel<Avatar>? get() = null

    /**
     * Only state 3 is ever changed; every other state from the parent passes through as is.
     */
    override val currentState: Int get() {
        var state = super.currentState
        // A complete card whose suggested members still have more pages is reported as state 2
        if (state == 3) {
            // A null model, or one with no further page, leaves state 3 unchanged.
            val model = completeSuggestedMembersModel
            if (model != null && model.hasNext) {
                state = 2
            }
        }

        return state
    }

    open val transitionAction: MNConsumer<in MNAction>? = null

    /** Moves the card into its transition state; the transition view then completes it. */
    fun markCompleting() = goToTransitionState()

    /** Ends the transition, so the card shows its completed view once the prompt is answered. */
    fun markComplete() = clearTransitionState()

    /** Opens the profile editor at the prompt's field, to answer it again. */
    fun markActive() = prompt.startEditing()

    /** The transition view finished its animation. */
    fun onTransitionComplete(view: LargeTransitionPromptView) {
        clearTransitionState()
        completedPromptListener.run()
    }

    companion object {
        const val SUGGESTED_MEMBERS_PAGE = 1
        const val SUGGESTED_MEMBERS_PAGE_SIZE = 20
    }
}
