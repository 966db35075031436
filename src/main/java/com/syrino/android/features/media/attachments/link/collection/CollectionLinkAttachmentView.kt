/*
 * A custom ConstraintLayout that inflates the embedded collection link layout into itself and
 * shows a collection's title, a row of avatars, a fixed see-collection button and a remove button.
 * setWithCollectionLinkAttachment is the usual entry point. It fills the title and avatars from
 * the model's attachment, wires the remove button to the model's remove action, and shows that
 * button only when the model allows editing.
 */
package com.syrino.android.features.media.attachments.link.collection

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedCollectionLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView
import com.syrino.android.models.view.ButtonViewModel

class CollectionLinkAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), RemovableLinkAttachmentView {
    private val binding: EmbeddedCollectionLinkViewLayoutBinding =
        EmbeddedCollectionLinkViewLayoutBinding.bind(inflate(context, R.layout.embedded_collection_link_view_layout, this))

    init {
        // The button theme is read from Network.current() once, at construction, so a later
        // network change does not restyle an existing view.
        binding.linkButton.setButtonModel(
            ButtonViewModel.asFill(
                MNString.fromStringRes(R.string.see_collection),
                ButtonViewModel.ButtonSize.SMALL,
                Network.current().theme
            )
        )

        // Long titles stay on one line and end in an ellipsis.
        binding.linkTitle.apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }

        binding.linkAvatars.apply {
            setSize(R.dimen.pixel_40dp)
            setLayout(0)
            setSpacing(2)
        }
    }

    // region Initializers
    fun setAvatars(avatarUrls: List<String>) {
        // Each url becomes one AvatarUrlItem in list order, so an empty list clears to an empty
        // row.
        binding.linkAvatars.setAvatars(avatarUrls.map {  AvatarUrlItem(it) } )
    }
    // endregion

    fun setWithCollectionLinkAttachment(model: CollectionLinkAttachmentModel) {
        setTitle(model.collectionAttachment.title)
        setAvatars(model.collectionAttachment.avatarUrls)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // The listener is installed even when onClose is null, and a tap then does nothing; each
        // call replaces the previous listener.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
