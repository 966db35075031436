/*
 * Renders a single comment: its attribution header, an optional media attachment, HTML text, an
 * action bar and a left bar that can glow as a highlight. onInitializeLayout attaches the child
 * components once and routes every click back to the CommentModel's signal methods. onPopulateView
 * then fills content from model.comment. onRenderLayout picks margins, bar color, background and
 * text colors from whether the comment is a parent, its card's contrastStyle and whether it is by
 * the original poster.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.colorFor
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

/**
 * This is passed to the binding delegate and to AttributionComponent-owned models during
 * construction.
 */
@Suppress("LeakingThis")
class CommentComponent(model: CommentModel) :
    BaseComponent<CommentComponent, CommentModel>(model) {
    //region Properties
    val attribution = AttributionComponent(AttributionModel())
    val attachments = MediaAttachmentComposite(MediaAttachmentModel())

    override fun getLayoutResource(): Int
        = R.layout.component_comment

    /**
     * Bound from rootView, so it is usable only once the component's root view exists; every
     * lifecycle method below goes through it.
     */
    val b by AutoComponentViewBinding(this) { ComponentCommentBinding.bind(rootView) }
    //endregion

    //region Lifecycle
    override fun onInitializeLayout(view: View) {
        this.attribution.attachRootView(b.commentAttribution.root)
        // Avatar and title taps go to the model, so the host sets the listener on CommentModel
        // rather than on this component.
        this.attribution.model
            .setOnAvatarAndTitleClickListener { model.signalAttributionClick() }

        this.attachments.attachRootView(b.attachmentPreviewLayout.root)
        // The composite is set to a size of 1 and marked dirty, so the next render applies these
        // settings.
        this.attachments.model.apply {
            setThemeContext(themeContext)
            size = 1
            markDirty()
        }

        // Each lambda reads model when clicked, so handlers set on the model after layout still
        // fire.
        b.commentAction.apply {
            setOnCheerIconClickListener { model.signalCheerIconClick() }
            setOnReplyIconClickListener { model.signalReplyIconClick() }
            setOnReplyClickListener { model.signalReplyClick() }
            setOnOptionsClickListener { model.signalOptionsClick() }
        }

        b.commentText.setOnLinkClickedListener { _, _ -> false }
    }

    override fun onPopulateView() {
        attribution.model
            .updateFromComment(model.comment)
            .markDirty()

        b.commentText.visible(model.comment.hasText)
        // The text is cleared when absent, so text left over from a previously shown comment does
        // not linger.
        if (model.comment.hasText) {
            b.commentText.setTextAsHtml(model.comment.text)
        } else {
            b.commentText.text = ""
        }

        // The composite is hidden when there is no attachment, and the attachment is only replaced
        // when one exists.
        attachments.model.toggleGone(!model.comment.hasAttachment)
        if (model.comment.hasAttachment) {
            attachments.model.let {
                it.attachment = model.comment.toAttachment()
                // Only image attachments get a media click handler; other types reset it to null
                // so a handler from an earlier image does not carry over.
                if (it.attachment is ImageAttachment) {
                    it.onClickHandler = { model.signalMediaClick() }
                } else {
                    it.onClickHandler = null
                }
                it.markDirty()
            }
        }

        // Runs even with no attachment, so the gone state set above takes effect.
        attachments.renderAndPopulate()

        b.commentAction.let {
            it.setInterceptClickListener(model.onActionBarClickHandler)
            it.setFromComment(model.comment)
        }

        // After the glow ends, the callback clears the flag so a later populate does not replay
        // the highlight.
        if (model.animateHighlight) {
            val rect = b.leftBar
            rect.alpha = 1f
            AnimationHelper.popGlow(
                rect,
                Network.current().theme.linkColor.get(this),
                colorFor(R.color.grey_6),
                1_000L,
                4_000L,
                { model.toggleHighlight(false) }
            )
        }
    }

    override fun onRenderLayout() {
        // Parent comments have zero horizontal margins, a 58dp content margin and a hidden left
        // bar. Replies are indented 22dp on the left and 8dp on the right and show a colored bar.
        if (model.comment.isParent) {
            b.root.apply {
                setMargins(0, null, 0, null)
            }

            b.commentContent.apply {
                setMarginsRes(R.dimen.pixel_58dp)
            }

            b.leftBar.apply {
                alpha = 0f
                setMarginsRes(
                    R.dimen.pixel_8dp, 0,
                    R.dimen.pixel_0dp, 0
                )
            }
        } else {
            b.root.apply {
                setMarginsRes(R.dimen.pixel_22dp, 0, R.dimen.pixel_8dp, 0)
            }

            b.commentContent.apply {
                setMarginsRes(R.dimen.pixel_8dp)
            }

            b.leftBar.apply {
                // Contrast styles 1 and 2 get fixed bar colors; any other style uses grey
                setBackgroundColor(this@CommentComponent.colorFor(when(model.comment.card.contrastStyle) {
                    1 -> R.color.black_alpha30
                    // Style 2 uses black at 30% on a light button color and white at 30%
                    // otherwise.
                    2 -> if (themeContext.isButtonColorLight) {
                        R.color.black_alpha30
                    } else {
                        R.color.white_alpha30
                    }
                    else -> R.color.grey_6
                }))
                alpha = 1f
                setMarginsRes(
                    R.dimen.pixel_16dp, 0,
                    R.dimen.pixel_16dp, 0
                )
            }
        }

        val card = model.comment.card
        // Comments by the original poster get a light, translucent tint of the card's
        // nonFillableItemsColor; all others stay transparent.
        val backgroundColor = if (model.comment.isOriginalPoster) {
            card.nonFillableItemsColor.toLightBackgroundTransparency()
        } else {
            MNColor.transparent
        }
        b.root.apply {
            // Parents get a flat color; replies first get a rounded 4dp drawable, which is then
            // painted with the color.
            if (model.comment.isParent) {
                setBackgroundColor(backgroundColor)
            } else {
                setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                paintBackground(backgroundColor)
            }
        }

        // Styles 1 and 2 set fixed text colors and turn off theme link coloring; any other style
        // uses grey_2 and the model's theme for links.
        when (model.comment.card.contrastStyle) {
            1 -> b.commentText.run {
                setTextColorRes(R.color.grey_7)
                useThemeForLinks(false)
            }
            2 -> b.commentText.run {
                setTextColor(themeContext.textOnButtonColor)
                useThemeForLinks(false)
            }
            else -> b.commentText.run {
                setTextColorRes(R.color.grey_2)
                useThemeForLinks(model.themeContext)
            }
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        // The busy state is shown on the action bar instead of the comment body.
        b.commentAction.toggleBusy(busy)
    }
    //endregion
}
