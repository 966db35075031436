/*
 * Fills the completed state of a large profile prompt card from a LargeIndividualPromptCard.
 * populateFromPrompt sets the title and optional subtitle, then shows at most one of three things:
 * an invite button when the suggested-members source is empty, an avatar bar of suggested members
 * otherwise, or a checked-circle image when there is no members model but there is a secondary
 * action. It then wires the secondary and next buttons. onMeasure replaces the incoming width with
 * the spec that IndividualProfilePromptCard computes for this view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.runnables.ComponentClickListener
import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewLargeCompleteBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.utils.ViewHelper
import prompts.InvitePromptAction

class LargeCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ProfilePromptViewLargeCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, so the populator is only built the first time a card takes the checked-circle branch.
     */
    private val buttonPopulator: ProgressButtonViewPopulator by lazy {
        ProgressButtonViewPopulator(binding.builderCompleteImageView.root)
    }

    /**
     * One component serves every populate call and is reattached to the members root each time.
     */
    private val avatarBarComponent = AvatarBarComponent(AvatarBarModel())

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        binding.builderCompletePrimaryTextView.setTextAsHtml(card.completeTitle.get(context))
        binding.builderCompleteSecondaryTextView.toggleVisibilityWithAction(card.completeSubtitle.isNotBlank()) {
            text = card.completeSubtitle.get(context)
        }
        // These are the three views that the branches below choose between.
        ViewHelper.removeViews(binding.builderCompleteImageView.root, binding.suggestedMembers.root, binding.primaryButton)
        if (card.completeSuggestedMembersModel != null) {
            val suggestedMembersModel = card.completeSuggestedMembersModel!!
            // An empty source has no members to show, so the card offers an invite action in their
            // place.
            if (suggestedMembersModel.isSourceEmpty) {
                binding.primaryButton.apply {
                    visible()
                    setButtonFromStyle(ButtonStyle.FILL_NETWORK)
                    setActionWithTitle(ActionWithTitle(R.string.invite, InvitePromptAction.inviteAction))
                }
            } else {
                binding.suggestedMembers.root.apply {
                    visible()
                    avatarBarComponent.attachRootView(this)
                    avatarBarComponent.model.apply {
                        dataSource = suggestedMembersModel
                        showSideScrollArrows = true
                    }
                    avatarBarComponent.renderAndPopulate()
                }
            }
        } else if (card.completeSecondaryAction != null) {
            buttonPopulator
                .setImageSize(R.dimen.large_profile_prompt_image_size)
                .showProgressBar(false)
                .setCheckedCircleAnimation()
                .visible()
        }

        // The button is shown only when the card has a secondary action.
        binding.secondaryButton.toggleVisibilityWithAction(card.completeSecondaryAction != null) {
            setActionWithTitle(card.completeSecondaryAction!!)
        }
        binding.nextButton.setOnClickListener(ComponentClickListener(card, 2))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width is overridden; the height spec passes through unchanged.
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

}
