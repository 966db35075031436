/*
 * Holds the fields shared by link attachments: link id, which is -1 until set, plus title and url.
 */
package com.syrino.android.features.media.attachments.link.base

import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment

abstract class BaseLinkAttachment : BaseAttachment()
{
    var linkId: Long = -1
    var title = String.empty()
    var url = String.empty()
}
