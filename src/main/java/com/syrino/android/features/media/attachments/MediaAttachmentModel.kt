/*
 * Binds BaseAttachmentModel to its own type and adds nothing else.
 */
package com.syrino.android.features.media.attachments

class MediaAttachmentModel : BaseAttachmentModel<MediaAttachmentModel>()
