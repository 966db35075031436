package com.syrino.android.features.media.attachments.link.base

import com.syrino.android.app.callbacks.MNAction

/**
 * A link preview view that can show a remove button while its draft is edited.
 */
interface RemovableLinkAttachmentView
{
    fun setOnRemoveListener(onClose: MNAction?)

    fun toggleRemoveLink(show: Boolean)
}
