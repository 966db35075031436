/*
 * Shows a small prompt that is not yet filled in as a single clickable title, using the card's
 * text, color and click action, with the width set by IndividualProfilePromptCard.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.ProfilePromptViewSmallIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

class SmallIncompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(
    context, attrs)
{
    private val binding = ProfilePromptViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    fun populateFromPrompt(card: SmallIndividualPromptCard)
    {
        // The whole root is the tap target, not just the text.
        binding.root.setOnClickListener { card.incompleteTitleClickListener.run() }
        binding.miniBuilderContentTextView.apply {
            setTextColor(card.incompleteTitleColor)
            // The title string is resolved against this view's context and then set as HTML.
            setTextAsHtml(card.incompleteTitleText.get(context), false)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // Same width rule as the complete view, so both small states measure to one width.
        val desiredWidthSpec = IndividualProfilePromptCard.getWidthMeasureSpec(this)
        super.onMeasure(desiredWidthSpec, heightMeasureSpec)
    }
}
