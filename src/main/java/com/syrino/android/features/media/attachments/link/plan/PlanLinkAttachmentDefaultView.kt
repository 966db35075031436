/*
 * A full-size plan link card that inflates its own layout into itself and implements
 * PlanLinkAttachmentView. The interface's setWithPlanLinkAttachment calls the setters here, and
 * each setter writes straight to one bound child view. The remove button runs the supplied action
 * and is shown or hidden on request.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.EmbeddedPlanLinkViewLayoutBinding
import com.syrino.android.extensions.visible

class PlanLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlanLinkAttachmentView
{
    // Passing this as the inflate root attaches the layout's children to this view, so bind finds
    // them; binding must be declared above init because initialisers run in declaration order.
    private val binding = EmbeddedPlanLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_plan_link_view_layout, this))

    init {
        // Rounds only the thumbnail's top corners; the small view rounds the left corners instead.
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.embedded_link_corner_radius))
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setDescription(text: String) {
        binding.linkDescription.text = text
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null action still installs a listener, and that listener does nothing when clicked.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
