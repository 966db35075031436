/*
 * Custom ConstraintLayout that inflates the full-size embedded link layout and implements
 * ExternalLinkAttachmentView over its thumbnail, title, description, favicon and remove button.
 * The init block sets the styling once: the thumbnail rounds only its top corners, the title
 * ellipsizes after two lines, and the description and favicon text after one. Callers fill the
 * view through the interface setters, directly or through setWithExternalLinkAttachment. They then
 * call setupLinkView or setupImageView to choose which text rows show.
 */
package com.syrino.android.features.media.attachments.link.external

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedExternalLinkViewLayoutBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible

class ExternalLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ExternalLinkAttachmentView
{
    private val binding: EmbeddedExternalLinkViewLayoutBinding

    init
    {
        // View.inflate with this as the root attaches the layout to this view and returns that
        // root, which bind then wraps. binding must be assigned here before any child is touched.
        binding = EmbeddedExternalLinkViewLayoutBinding.bind(
            View.inflate(context, R.layout.embedded_external_link_view_layout, this))
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.embedded_link_corner_radius))

        with(binding.linkTitle) {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
        }

        with(binding.linkDescription) {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }

        with(binding.linkFavicon) {
            clearIconColor()
            setTextMaxLines(1)
        }
    }

    override fun setFavicon(url: String, name: String)
    {
        with(binding.linkFavicon) {
            setIcon(url)
            setText(name)
            setOverrideTextColor(MNColor.grey_5)
        }
    }

    // This overload is not part of the interface. It picks white text for images and grey_5
    // otherwise, so with isImage false it behaves like the two-argument form.
    fun setFavicon(url: String, name: String, isImage: Boolean)
    {
        with(binding.linkFavicon) {
            setIcon(url)
            setText(name)
            setOverrideTextColor(when
            {
                isImage -> MNColor.white
                else -> MNColor.grey_5
            })
        }
    }

    fun setupImageView()
    {
        // The thumbnail height becomes MATCH_PARENT. setupLinkView only shows the text rows again
        // and leaves this height in place.
        binding.linkThumbnail.setLayoutParamsHeight(LayoutParams.MATCH_PARENT)

        binding.linkTitle.visible(false)
        binding.linkDescription.visible(false)
    }

    fun setupLinkView()
    {
        binding.linkTitle.visible(true)
        binding.linkDescription.visible(true)
    }

    override fun setTitle(text: String)
    {
        binding.linkTitle.setText(text)
    }

    @SuppressLint("RtlHardcoded")
    override fun togglePlayIcon(show: Boolean)
    {
        // The gravity is set again on every toggle, which keeps the play icon at the bottom-left.
        // Using LEFT rather than START is why the RTL lint check is suppressed.
        with(binding.linkThumbnail) {
            togglePlayIcon(show)
            setIconGravity(Gravity.BOTTOM or Gravity.LEFT)
        }
    }

    override fun setDescription(text: String)
    {
        binding.linkDescription.setText(text)
    }

    override fun setImage(url: String)
    {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?)
    {
        // Each call replaces the listener. With a null action, clicks are still caught but do
        // nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean)
    {
        binding.linkRemoveButton.visible(show)
    }

    override fun setWithExternalLinkAttachment(model: ExternalLinkAttachmentModel)
    {
        // Uses the same binder as the components, so the view can fill itself from a model.
        linkattachment.binding.ExternalLinkAttachmentBinder.bind(this, model)
    }
}
