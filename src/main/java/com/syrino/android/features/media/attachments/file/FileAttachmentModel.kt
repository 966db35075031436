/*
 * fileAttachment casts the base model's attachment, throwing ClassCastException unless it is a
 * FileAttachment.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class FileAttachmentModel : BaseAttachmentModel<FileAttachmentModel>()
{
    val fileAttachment: FileAttachment
        get() = attachment as FileAttachment
}
