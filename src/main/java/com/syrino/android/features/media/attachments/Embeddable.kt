package com.syrino.android.features.media.attachments

/**
 * Content that can carry one attachment (post, comment, draft, embedded link).
 */
interface Embeddable
{
    val hasAttachment: Boolean

    fun toAttachment(): BaseAttachment
}
