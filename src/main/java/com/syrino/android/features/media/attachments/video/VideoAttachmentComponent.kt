package com.syrino.android.features.media.attachments.video

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Component that displays a video upload
 */
@StabilityInferred(parameters = 0)
class VideoAttachmentComponent(model: VideoAttachmentModel) :
    BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentVideoAttachmentBinding.bind(rootView) }

    /** Update the video upload progress based on the model's value. */
    fun updateUploadProgress() {
        binding.videoUpload.setProgressPercentage(model.uploadProgress)

        // Once the upload reaches 100 the file is fully sent, so the model switches to processing
        // type 1 and is marked dirty so the view can re-render.
        if (model.uploadProgress >= 100) {
            // Assume the video is now in the server-processing stage
            model.uploadProcessingType = 1
            model.markDirty()
        }
    }

    // region Lifecycle
    override fun onComponentViewDetached() {
        // Drops the replace-thumbnail callback so a detached view does not keep the caller's
        // action alive or invoke it later.
        model.onReplaceThumbnailClicked = null

        super.onComponentViewDetached()
    }

    override fun getLayoutResource() = R.layout.component_video_attachment

    override fun onRenderLayout() {}

    override fun onInitializeLayout(view: View) {
        binding.videoUpload.togglePlayIcon(true)

        // One action is shared by the root view and the thumbnail: it raises the model's click signal
        // when a handler is set, and otherwise plays a finished video.
        val onClickAction = app.dispatch6.DispatchAction(this, 5)
        binding.root.setOnClickListener { onClickAction.run() }
        binding.videoUpload.setOnThumbnailClicked(onClickAction)
    }

    /**
     * Click handlers are re-set on every populate because onComponentViewDetached clears the
     * model's replace-thumbnail callback.
     */
    override fun onPopulateView() {

        // WIRE UP CLICK EVENTS
        binding.videoUpload.setOnReplaceThumbnailClicked(MNAction { model.onReplaceThumbnailClicked?.run() })
        binding.videoUpload.setOnDismissClicked(app.dispatch6.DialogAction(model, 7))

        // INITIALIZE THE UPLOAD PROGRESS
        if (model.hasUploadProgress) updateUploadProgress()

        // SET THUMBNAIL CORNER ROUNDING
        binding.videoUpload.enableThumbnailRounding(model.hasRoundedCorners)

        // SHOW OR HIDE THE VIEWS
        when (model.videoAttachment.assetStatus) {
            // FAILED
            "failed" -> {
                // Any status not listed below, including an unknown string, falls through to the
                // uploading state.
                binding.videoUpload.showVideoErrorState()
            }

            // READY TO USE, NOT ACTIVELY UPLOADING OR PROCESSING
            "complete" -> {
                // A completed video shows editing controls only when the model allows editing;
                // otherwise it is shown read-only.
                if (model.allowEdit) binding.videoUpload.showReadyState()
                else binding.videoUpload.showAsReadOnlyVideo()
            }

            // SERVER-SIDE PROCESSING IS HAPPENING NOW
            "processing" -> {
                // Processing type 1 is the same value updateUploadProgress sets once the upload
                // reaches 100.
                binding.videoUpload.setVideoProcessingStatus(1, model.allowEdit)
            }

            // UPLOAD HAS JUST STARTED
            "starting" -> {
                // Start the processing bound view
                binding.videoUpload.setVideoProcessingStatus(0)

                // Ensure the percentage label reads 0 immediately
                binding.videoUpload.setProgressPercentage(0)
            }

            // UPLOADING NOW OR OTHER STATE
            else -> {
                // Type 0 is used both when the upload is starting and while it is uploading.
                binding.videoUpload.setVideoProcessingStatus(0)
            }
        }

        // SET VIDEO THUMBNAIL
        val thumbnailUrl = model.videoAttachment.thumbnailUrl
        binding.videoUpload.setThumbnailUrl(thumbnailUrl)
    }

    /**
     * "current_progress" only refreshes the progress bar; every other property falls back to the
     * base handling.
     */
    override fun onPropertyChanged(property: String) {
        when (property) {
            "current_progress" -> updateUploadProgress()
            else -> super.onPropertyChanged(property)
        }
    }
    // endregion
}
