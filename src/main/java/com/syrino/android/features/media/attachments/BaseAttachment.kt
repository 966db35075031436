package com.syrino.android.features.media.attachments

/**
 * Base of every attachment kind shown by [MediaAttachmentComposite].
 */
abstract class BaseAttachment
