/*
 * Renders one comment reply row from a CommentReplyModel. onPopulateView loads the avatar, sets
 * the text and shows the indentation bar for nested replies, and onRenderLayout colours the bar
 * and the text according to style.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class CommentReplyComponent(model: CommentReplyModel)
    : BaseComponent<CommentReplyComponent, CommentReplyModel>(model)
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentCommentReplyBinding.bind(rootView) }
    val b by bindingDelegate

    override fun getLayoutResource() = R.layout.component_comment_reply
    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        b.replyAvatar.load(model.avatarUrl)
        b.replyText.setText(model.text)
        // Any depth other than 0, including a negative one, shows the indentation bar.
        if (model.depth == 0) {
            b.indentation.visible(false)
        } else {
            b.indentation.visible(true)
        }
    }

    override fun onRenderLayout() {
        // In every style the text background is transparent at depth 0 and tinted at other depths.
        // Styles 1 and 2 share white_alpha10 for that tint, while style 2 takes its bar and text
        // colours from themeContext's button text colour.
        when (model.style) {
            1 -> {
                b.indentation.setBackgroundColorRes(R.color.white_alpha20)
                b.replyText.setTextColorRes(R.color.white)
                b.replyText.paintBackground(iff(model.depth == 0, R.color.transparent, R.color.white_alpha10))
            }
            2 -> {
                b.indentation.setBackgroundColor(themeContext.textOnButtonColor.toHalfTransparent())
                b.replyText.setTextColor(themeContext.textOnButtonColor)
                b.replyText.paintBackground(iff(model.depth == 0, R.color.transparent, R.color.white_alpha10))
            }
            else -> {
                b.indentation.setBackgroundColorRes(R.color.grey_6)
                b.replyText.setTextColorRes(R.color.grey_3)
                b.replyText.paintBackground(iff(model.depth == 0, R.color.transparent, R.color.grey_8))
            }
        }
    }


}
