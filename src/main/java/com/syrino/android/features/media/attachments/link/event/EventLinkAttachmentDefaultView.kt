/*
 * A ConstraintLayout that inflates the embedded event link layout into itself, styles it once
 * during construction, and then accepts content through the EventLinkAttachmentView setters.
 * setWithEventLinkAttachment passes this view and a model to EventLinkAttachmentBinder.bind. The
 * binding is assigned in init, so every setter can be called as soon as the constructor returns.
 */
package com.syrino.android.features.media.attachments.link.event

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import attachments.EventLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.EmbeddedEventLinkViewLayoutBinding
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonViewModel
import org.threeten.bp.ZonedDateTime

class EventLinkAttachmentDefaultView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), EventLinkAttachmentView {

    /**
     * Generates the (Context) and (Context, AttributeSet) constructors used from code and XML
     * inflation, and both pass 0 as defStyleAttr.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : this(context, attrs, 0)

    private val binding: EmbeddedEventLinkViewLayoutBinding

    init {
        // With a non-null root, inflate attaches the layout to this view and returns it, so bind
        // resolves the child views under this view.
        binding = EmbeddedEventLinkViewLayoutBinding
            .bind(inflate(context, R.layout.embedded_event_link_view_layout, this))

        binding.run {
            linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.embedded_link_corner_radius))
            // The theme is read from Network.current() only here, so an existing view keeps the
            // theme that was current when it was built.
            linkButton.setButtonModel(
                ButtonViewModel.asFill(
                    MNString.fromStringRes(R.string.see_event),
                    2,
                    Network.current().theme
                )
            )
            // Long titles are cut to a single line that ends in an ellipsis.
            linkTitle.run {
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
            }
        }
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null onClose still installs a listener, and that listener does nothing when clicked.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setBadge(tag: Tag) {
        val badgeModel = BadgeModel.createEmbeddedLinkTag(tag, 0, 2)
        binding.linkBadge.setBadgeModel(badgeModel)
    }

    override fun setWithEventLinkAttachment(model: EventLinkAttachmentModel) {
        EventLinkAttachmentBinder.bind(this, model)
    }

    override fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean) {
        binding.linkDate.text = dateTime.formatSmartDateTimeShort(shouldShowTimezone).get(context)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
