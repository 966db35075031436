/*
 * Renders a "more/previous comments or replies" pager row from a CommentPagerModel. onPopulateView
 * sets the label and the badge count, and onRenderLayout places and colours the row. onShowSpinner
 * swaps the label and badge for a spinner while loading. The label, placement and colours all
 * branch on the model's depth (0 versus any other value), direction and style.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class CommentPagerComponent(model: CommentPagerModel)
    : BaseComponent<CommentPagerComponent, CommentPagerModel>(model)
{
    /**
     * The factory binds rootView to ComponentCommentPagerBinding, and b reads that binding through
     * this delegate.
     */
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentCommentPagerBinding.bind(rootView) }
    val b by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_comment_pager
    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // Depth 0 picks the comment strings and any other depth the reply strings. Within each
        // pair, iff chooses on direction == 1 between the "more" and "previous" resource, so depth
        // 2 with direction -1 shows previous_replies.
        b.pagerText.setText(
            if (model.depth == 0) {
                //More/Previous Comments
                iff(model.direction == 1, R.string.more_comments, R.string.previous_comments)
            } else {
                //More/Previous Replies
                iff(model.direction == 1, R.string.more_replies, R.string.previous_replies)
            }
        )
        b.pagerBadge.text = model.friendlyCount
    }

    override fun onRenderLayout() {
        // Both branches set the centring rule and the margins explicitly, so a view rendered again
        // at another depth does not keep its earlier placement. Depth 0 is centred with 10dp
        // margins, and deeper rows lose the centring and get 60dp.
        if (model.depth == 0) {
            b.pagerLayout.addRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
            b.pagerLayout.setMarginsRes(R.dimen.pixel_10dp)
        } else {
            b.pagerLayout.removeRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
            b.pagerLayout.setMarginsRes(R.dimen.pixel_60dp)
        }

        // Style 1 uses fixed white resources, style 2 derives every colour from themeContext's
        // button text colour, and any other value falls back to grey resources.
        when (model.style) {
            1 -> {
                b.pagerText.setTextColorRes(R.color.white)
                b.pagerBadge.setTextColorRes(R.color.grey_4)
                b.pagerLayout.paintBackground(R.color.white_alpha15)
                b.pagerBadge.paintBackground(R.color.white)
                b.pagerSpinner.color = 0
            }
            2 -> {
                b.pagerText.setTextColor(themeContext.textOnButtonColor)
                b.pagerBadge.setTextColorRes(iff(themeContext.isButtonColorLight, R.color.white, R.color.black_alpha70))
                b.pagerLayout.paintBackground(themeContext.textOnButtonColor.toLightBackgroundTransparency())
                b.pagerBadge.paintBackground(themeContext.textOnButtonColor)
                b.pagerSpinner.color = iff(themeContext.isButtonColorLight, 1, 0)
            }
            else -> {
                b.pagerText.setTextColorRes(R.color.grey_3)
                b.pagerBadge.setTextColorRes(R.color.white)
                b.pagerLayout.paintBackground(R.color.grey_7)
                b.pagerBadge.paintBackground(R.color.grey_4)
                b.pagerSpinner.color = 1
            }
        }
    }

    /**
     * The badge and text are toggled opposite to the spinner, so loading replaces the label rather
     * than overlaying it.
     */
    override fun onShowSpinner(isLoading: Boolean) {
        b.pagerSpinner.visible(isLoading)
        b.pagerBadge.hidden(isLoading)
        b.pagerText.hidden(isLoading)
    }

}
