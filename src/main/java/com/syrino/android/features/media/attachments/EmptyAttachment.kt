package com.syrino.android.features.media.attachments

/**
 * Stands for "nothing attached".
 */
class EmptyAttachment : BaseAttachment()
