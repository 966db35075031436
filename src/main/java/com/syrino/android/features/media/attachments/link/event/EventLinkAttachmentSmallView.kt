/*
 * A compact version of the event link view that implements the same EventLinkAttachmentView
 * setters as the default view. It styles only its thumbnail at construction and has no action
 * button and no title truncation. setWithEventLinkAttachment passes this view and the model to
 * EventLinkAttachmentBinder.bind.
 */
package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import attachments.EventLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedEventLinkSmallViewLayoutBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import org.threeten.bp.ZonedDateTime

class EventLinkAttachmentSmallView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), EventLinkAttachmentView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : this(context, attrs, 0)

    private val binding: EmbeddedEventLinkSmallViewLayoutBinding

    init {
        // Inflating with this view as the root attaches the small layout directly to it before the
        // child views are bound.
        binding = EmbeddedEventLinkSmallViewLayoutBinding.bind(inflate(context, R.layout.embedded_event_link_small_view_layout, this))
        // Uses leftOnlyRes with the same corner dimension, where the default view uses topOnlyRes.
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.embedded_link_corner_radius))
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // The safe call means a null onClose leaves a listener that ignores clicks.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setBadge(tag: Tag) {
        // The badge model is built with the same tag and 0 as the default view, but with 1 in
        // place of 2.
        val badgeModel = BadgeModel.createEmbeddedLinkTag(tag, 0, 1)
        binding.linkBadge.setBadgeModel(badgeModel)
    }

    override fun setWithEventLinkAttachment(model: EventLinkAttachmentModel) {
        EventLinkAttachmentBinder.bind(this, model)
    }

    override fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean) {
        // The formatted date is resolved to text with this view's context, and the timezone is
        // included only when shouldShowTimezone is true.
        binding.linkDate.text = dateTime.formatSmartDateTimeShort(shouldShowTimezone).get(context)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
