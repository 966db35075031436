/*
 * Compact ConstraintLayout counterpart of the default view, implementing
 * ExternalLinkAttachmentView over the small embedded link layout. Its init inflates and binds the
 * layout, rounds only the thumbnail's left corners, and fixes the favicon text to grey_3 on one
 * line. After that the setters just forward values to the bound children. It has no image-only
 * mode and sets no line limits on the title or description.
 */
package com.syrino.android.features.media.attachments.link.external

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedExternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible

class ExternalLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ExternalLinkAttachmentView
{
    private val binding: EmbeddedExternalLinkSmallViewLayoutBinding

    init
    {
        binding = EmbeddedExternalLinkSmallViewLayoutBinding.bind(
            View.inflate(context, R.layout.embedded_external_link_small_view_layout, this))
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.embedded_link_corner_radius))
        with(binding.linkFavicon) {
            clearIconColor()
            setOverrideTextColor(MNColor.grey_3)
            setTextMaxLines(1)
        }
    }

    // The text colour is not set here, so the grey_3 from init stays for every favicon. The
    // default view instead sets the colour again on each call.
    override fun setFavicon(url: String, name: String)
    {
        with(binding.linkFavicon) {
            setIcon(url)
            setText(name)
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun togglePlayIcon(show: Boolean)
    {
        // The play icon goes to the bottom-left, with LEFT hardcoded as in the default view.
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
        // A null action still installs a listener, and the click then does nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String)
    {
        binding.linkTitle.setText(text)
    }

    override fun toggleRemoveLink(show: Boolean)
    {
        binding.linkRemoveButton.visible(show)
    }

    override fun setWithExternalLinkAttachment(model: ExternalLinkAttachmentModel)
    {
        linkattachment.binding.ExternalLinkAttachmentBinder.bind(this, model)
    }
}
