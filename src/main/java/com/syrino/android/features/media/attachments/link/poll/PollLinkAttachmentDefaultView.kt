/*
 * A full-size poll link card that inflates its own layout into itself and implements
 * PollLinkAttachmentView. The question text, the background colour from the space tag's theme and
 * the tag badge each go to one bound child. The remove button runs the supplied action and is
 * shown or hidden on request.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedPollLinkViewLayoutBinding
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class PollLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PollLinkAttachmentView
{
    // this is the inflate root, so the children are attached here before bind reads them.
    private val binding = EmbeddedPollLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_poll_link_view_layout, this))

    override fun setQuestion(text: String) {
        binding.linkTitle.text = text
    }

    override fun setBackgroundColor(tag: Tag) {
        // The question sits on the space's header colour.
        binding.linkBackground.setBackgroundColor(tag.theme.getHeaderColor())
    }

    override fun setBadge(tag: Tag) {
        // Both poll views pass the tag and 0 and differ only in the last argument, which is 2 here
        // and 1 in the small view.
        binding.linkBadge.setBadgeModel(BadgeModel.createEmbeddedLinkTag(tag, 0, 2))
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null action leaves a listener that does nothing on click.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
