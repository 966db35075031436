package com.syrino.android.features.media.attachments.video

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.attachments.BaseAttachmentModel

@StabilityInferred(parameters = 0)
class VideoAttachmentModel : BaseAttachmentModel<VideoAttachmentModel>() {

    // region Public State Properties

    val videoAttachment: VideoAttachment
        get() = attachment as VideoAttachment

    /**
     * -1 until updateUploadProgress sets 1 after reaching 100 percent.
     */
    var uploadProcessingType: Int = -1

    // endregion

    // region Localized Properties

    /** Called back when the user clicks on the button to replace the thumbnail. */
    var onReplaceThumbnailClicked: MNAction? = null

    // endregion

}
