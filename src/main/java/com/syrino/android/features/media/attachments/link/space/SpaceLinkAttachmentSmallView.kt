/*
 * A compact space link card that inflates its own layout into itself and implements
 * SpaceLinkAttachmentView. Title and description are read from and written to the text views
 * directly. Image and avatar load into two thumbnail views, and the remove button runs the
 * supplied action when shown.
 */
package com.syrino.android.features.media.attachments.link.space

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedSpaceLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible

class SpaceLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SpaceLinkAttachmentView
{
    // this is the inflate root, so bind sees the attached children before init rounds the
    // thumbnail.
    private val binding = EmbeddedSpaceLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_space_link_small_view_layout, this))

    init {
        // Left corners only, unlike the default view's top corners.
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.embedded_link_corner_radius))
    }

    // Backed by the text view, so reading returns the displayed text as a String.
    override var title: String
        get() = binding.linkTitle.text.toString()
        set(value) { binding.linkTitle.text = value }

    override var description: String
        get() = binding.linkDescription.text.toString()
        set(value) { binding.linkDescription.text = value }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setAvatar(url: String) {
        // The avatar uses the same loadThumbnail call as the image, into its own view.
        binding.linkAvatar.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // Installs a listener even for a null action; that listener then does nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
