/*
 * collectionAttachment casts the base model's attachment on each read and throws
 * ClassCastException when it holds another kind.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class CollectionLinkAttachmentModel : BaseAttachmentModel<CollectionLinkAttachmentModel>()
{
    val collectionAttachment: CollectionLinkAttachment
        get() = attachment as CollectionLinkAttachment
}
