/*
 * Shows a small prompt card once it is complete or still transitioning, with its layout inflated
 * straight into this frame. A lazily built populator drives the progress and check button.
 * populateFromPrompt first resets that button. In the transition state it shows a spinner and a
 * loading title. It then hands over a retry callback, which clears the transition and repopulates,
 * either to the card's transitionAction or to a delayed post. Otherwise it plays the
 * checked-circle animation and shows a saved message. onMeasure swaps in a width spec that
 * IndividualProfilePromptCard computes.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SmallCompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(
    context, attrs)
{
    private val binding = ProfilePromptViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created on first use, which is the first populateFromPrompt or finishCompletedCheck call.
     */
    private val buttonPopulator by lazy { ProgressButtonViewPopulator(binding.smallBuilderCompleteImageView.root) }

    fun populateFromPrompt(card: SmallIndividualPromptCard)
    {
        // The retry callback runs this method again, so every call resets size, color and
        // visibility before either branch. The progress bar stays hidden unless the transition
        // branch turns it on.
        buttonPopulator.apply {
            setImageSize(R.dimen.pixel_30dp)
            showProgressBar(false)
            setProgressBarSize(R.dimen.pixel_19dp)
            setProgressBarColorId(R.color.white)
        }

        if (card.isTransitionState)
        {
            buttonPopulator.showProgressBar(true)
            // The loading title gets a no-op action, so a tap during the transition does nothing.
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(R.string.loading, MNAction { })
            )
            binding.smallBuilderNextPrompt.gone()

            val retryActionCallback = MNAction {
                card.clearTransitionState(false)
                populateFromPrompt(card)
            }
            // The callback clears the card's transition state before re-running this method, so
            // the completed state is shown once the transition work is done.
            when (val action = card.transitionAction)
            {
                // Without a transition action, finish the transition after a short delay
                null -> binding.root.safePost({ retryActionCallback.run() }, 1000)
                else -> action.accept(retryActionCallback)
            }
        }
        else
        {
            // When the animation ends it lands on the same final look that finishCompletedCheck
            // sets.
            buttonPopulator
                .setCheckedCircleAnimation()
                .startImageAnimation { buttonPopulator.setCompletedCheckedCircle() }

            // The saved message fills info_saved_template with the prompt's itemTypeText. Tapping
            // it runs the card's incompleteTitleClickListener.
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(
                    title = MNString.fromStringRes(R.string.info_saved_template, card.prompt.itemTypeText),
                    action = MNAction { card.incompleteTitleClickListener.run() }
                )
            )
            binding.smallBuilderNextPrompt.gone()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // The parent's width spec is ignored, and only the height spec passes through.
        val desiredWidthSpec = IndividualProfilePromptCard.getWidthMeasureSpec(this)
        super.onMeasure(desiredWidthSpec, heightMeasureSpec)
    }

    companion object
    {
        /** End of the checked-circle animation: sets the final completed look. */
        @JvmStatic
        fun finishCompletedCheck(view: SmallCompletePromptView?)
        {
            // Does nothing for a null view. Otherwise the call forces the lazy populator to be
            // created if it does not exist yet.
            view?.buttonPopulator?.setCompletedCheckedCircle()
        }
    }
}
