/*
 * Full-size view for an internal link attachment. It inflates its layout into itself, styles the
 * thumbnail and the text in init, and implements InternalLinkAttachmentView by forwarding each
 * setter to one bound child view. setWithInternalLinkAttachment hands the whole model to
 * InternalLinkAttachmentBinder, with this view as the target to fill.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.attachments2.InternalLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), InternalLinkAttachmentView {
    /**
     * inflate with this as root attaches the layout to this ConstraintLayout and returns it, so
     * bind finds the children beneath this view.
     */
    private val binding = EmbeddedInternalLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_internal_link_view_layout, this))

    //region INIT
    init {
        // Only the thumbnail's top corners are rounded, using the shared
        // embedded_link_corner_radius dimension.
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.embedded_link_corner_radius))
        binding.linkTitle.apply {
            // The title wraps to at most two lines and the description to one, each cut at the end
            // with an ellipsis.
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
        }
        binding.linkDescription.apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
    }
    //endregion

    override fun setBadge(tag: Tag) {
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, 0, 2))
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Each call replaces the previous listener; a null onClose leaves a listener that does
        // nothing on tap.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setWithInternalLinkAttachment(model: InternalLinkAttachmentModel) {
        InternalLinkAttachmentBinder.bind(this, model)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
