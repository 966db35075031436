/*
 * Fills an inflated FrameLayout layout with the incomplete state of a large profile prompt, taking
 * the icon, texts, colours and actions from a LargeIndividualPromptCard. The optional subtitle and
 * secondary button are toggled by whether their content is present. Measuring forces the width
 * shared with other prompt card views.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ProfilePromptViewLargeIncompleteBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

class LargeIncompletePromptView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null
  ) : FrameLayout(context, attrs) {

    // Inflated and attached to this view at construction, so the binding's views exist before
    // populateFromPrompt is called.
    val b = ProfilePromptViewLargeIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
      b.apply {

        iconImageview.apply {
          setImageResource(card.incompleteIconResId)
          ColorPainter.paintColor(this, card.theme.linkColor)
        }
        // The border uses the same theme link colour as the icon tint, with its stroke width read
        // from a dimension resource.
        ColorPainter.paintDrawableStroke(iconImageviewBorder, R.dimen.pixel_3dp, card.theme.linkColor)

        builderTextview.apply {
          setTextAsHtml(card.incompleteTitle.get(context))
          setTextColor(card.incompleteTitleTextColor)
        }

        builderSecondaryTextview.toggleVisibilityWithAction(card.incompleteSubtitle.isNotBlank()) {
          text = card.incompleteSubtitle.get(context)
          setTextColor(card.incompleteSubtitleTextColor)
        }

        primaryButton.apply {
          ColorPainter.paintBackground(this, card.theme.buttonColor)
          setTextColor(card.theme.textOnButtonColor)
          setActionWithTitle(card.incompletePrimaryAction)
        }

        secondaryButton.toggleVisibilityWithAction(card.incompleteSecondaryAction != null) {
          setButtonFromStyle(ButtonStyle.PROFILE_PROMPT_SECONDARY)
          // The !! depends on the same null check that is used as the toggle condition above.
          setActionWithTitle(card.incompleteSecondaryAction!!)
        }
      }
    }

    public override fun onMeasure(
      widthMeasureSpec: Int,
      heightMeasureSpec: Int
    ) {
      // The incoming width spec is discarded and replaced by the one IndividualProfilePromptCard
      // computes for this view, while the height spec passes through unchanged.
      super.onMeasure(
        IndividualProfilePromptCard.getWidthMeasureSpec(this),
        heightMeasureSpec
      )
    }
  }
