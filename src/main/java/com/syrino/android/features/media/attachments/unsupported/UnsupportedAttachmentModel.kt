/*
 * Attachment model that adds nothing to BaseAttachmentModel beyond its own type.
 */
package com.syrino.android.features.media.attachments.unsupported

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class UnsupportedAttachmentModel : BaseAttachmentModel<UnsupportedAttachmentModel>()
