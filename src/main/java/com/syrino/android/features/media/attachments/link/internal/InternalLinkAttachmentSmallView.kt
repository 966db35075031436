/*
 * Compact view for an internal link attachment, with the same setters as the full-size view over a
 * smaller layout. It inflates itself and rounds only the thumbnail's left corners. Title and
 * description line limits are left to the layout, since init sets none.
 * setWithInternalLinkAttachment passes the model to InternalLinkAttachmentBinder with this view as
 * the target.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.attachments2.InternalLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedInternalLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class InternalLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
        InternalLinkAttachmentView {
    private val binding = EmbeddedInternalLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_internal_link_small_view_layout, this))

    //region INIT
    init {
        // Rounds the left corners, where the default view rounds the top ones; both read the same
        // dimension.
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.embedded_link_corner_radius))
    }
    //endregion

    override fun setBadge(tag: Tag) {
        // Passes 1 as the last argument where the default view passes 2; the rest of the call is
        // the same.
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, 0, 1))
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Each call replaces the previous listener; a null onClose makes the tap a no-op.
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
