/*
 * Shows a loading-to-done transition for a large profile prompt: a progress spinner is displayed,
 * then swapped for a checked-circle animation whose completion is reported to the card. The card's
 * transitionAction decides when the swap happens by receiving the callback. Without one, the swap
 * is posted after a delay.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class LargeTransitionPromptView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null
  ) : RelativeLayout(context, attrs) {

    val b = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    // Created on first use so that it wraps the root of the already inflated binding.
    private val buttonPopulator by lazy {
      ProgressButtonViewPopulator(b.root)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
      // Sets up the waiting state, with the image hidden and the spinner shown, both sized from
      // the same dimension resource.
      buttonPopulator
        .setImageSize(R.dimen.large_profile_prompt_image_size)
        .setProgressBarSize(R.dimen.large_profile_prompt_image_size)
        .setProgressBarColorId(R.color.placeholder)
        .showImage(false)
        .showProgressBar(true)

      // This callback is handed to the card's transition action. It hides the spinner, switches to
      // the checked circle and passes onTransitionComplete to startImageAnimation as its lambda.
      val callbackAction = MNAction {
        buttonPopulator
          .showProgressBar(false)
          .setCheckedCircleAnimation()
          .startImageAnimation {
            card.onTransitionComplete(this)
          }
      }

      // Without a transition action, the animation is started after a short delay
      card.transitionAction
        ?.accept(callbackAction) ?: b.root.safePost({ callbackAction.run() }, 1000L)
    }

    /** Swaps the spinner for the checked-circle animation, then reports completion to the card. */
    fun playCheckedAnimation(card: LargeIndividualPromptCard) {
      buttonPopulator
        .showProgressBar(false)
        .setCheckedCircleAnimation()
        .startImageAnimation {
          card.onTransitionComplete(this)
        }
    }

    public override fun onMeasure(
      widthMeasureSpec: Int,
      heightMeasureSpec: Int
    ) {
      // As in the incomplete view, the width spec is replaced by the shared prompt-card width
      // spec, while the height spec is kept.
      super.onMeasure(
        IndividualProfilePromptCard.getWidthMeasureSpec(this),
        heightMeasureSpec
      )
    }
  }
