/*
 * Shows a video attachment's upload and processing state: a thumbnail, a progress overlay, a
 * status image with a message, and buttons to close or to replace the thumbnail. Callers drive it
 * through state methods such as setProgressPercentage during upload, setVideoProcessingStatus with
 * an integer code, and showReadyState or showAsReadOnlyVideo, each of which shows or hides the
 * bound child views. Clicks on the close button, the replace button and the thumbnail are passed
 * on to nullable action fields. The rounding flag set by enableThumbnailRounding later picks the
 * shadow drawable in showAsReadOnlyVideo. Several states size overlays from the root's
 * measuredHeight, which is zero until the view has been measured.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.VideoUploadThumbnailViewLayoutBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.MediaAttachmentComposite

class VideoUploadThumbnailView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{
  /**
   * The layout is inflated straight into this view, and the binding wraps the children that were
   * attached.
   */
  private val binding = VideoUploadThumbnailViewLayoutBinding.bind(
    inflate(context, R.layout.video_upload_thumbnail_view_layout, this)
  )

  /**
   * The listeners set up in init read these fields only when a click happens, so the setters can
   * replace them at any time, and a null field makes that click do nothing.
   */
  var dismissAction: MNAction? = null
  var replaceThumbnailAction: MNAction? = null
  var thumbnailAction: MNAction? = null

  private var progressPercentage = 0
  /**
   * Remembered so that showAsReadOnlyVideo uses a top-rounded shadow when rounding is on and a
   * square shadow when it is off.
   */
  private var roundingEnabled: Boolean = true

  init
  {
    // The theme's link colour is read only once, at construction, so a later theme change does not
    // re-tint the progress bar.
    binding.progressBar.progressTintList =
      ColorStateList.valueOf(Network.current().theme.linkColor.get(this))
    binding.thumbnail.setShadowDrawable(R.drawable.gradient_black30a_to_transparent_rounded_corners)
    binding.thumbnail.toggleThumbIconBackground(true)

    binding.replaceThumbButton.setOnClickListener { replaceThumbnailAction?.run() }
    binding.closeButton.setOnClickListener { dismissAction?.run() }
    binding.thumbnail.setOnClickListener { thumbnailAction?.run() }
  }

  fun enableThumbnailRounding(enabled: Boolean)
  {
    roundingEnabled = enabled
    if (enabled)
    {
      binding.videoProcessingView.setBackgroundResource(R.drawable.rounded_rectangle_8dp_fill)
      binding.videoProcessingView.paintBackground(R.color.black)
      binding.thumbnail.setRounding(MediaAttachmentComposite.roundedCornerRadius)
    }
    else
    {
      // Without rounding, the rounded background is replaced by a plain black drawable and the
      // thumbnail corners are cleared.
      binding.videoProcessingView.background = ColorDrawable(MNColor.black.get(this))
      binding.thumbnail.removeRounding()
    }
  }

  /**
   * Hides the overlays and the thumbnail's icons but leaves the thumbnail and the buttons as they
   * were, so callers re-show only what their state needs.
   */
  fun hideProcessingViews()
  {
    binding.videoProcessingView.gone()
    binding.thumbnail.togglePlayIcon(false)
    binding.thumbnail.toggleThumbIconBackground(false)
    binding.videoProcessStatusImage.gone()
    binding.topBar.gone()
    binding.title.gone()
    binding.progressLayout.gone()
  }

  /**
   * Uses the same codes as setVideoProcessingStatus; codes 0, -1 or anything else leave the title
   * and status image unchanged.
   */
  private fun showProcessingMessage(processingType: Int)
  {
    when (processingType)

    {
      // Video is being processed
      1 -> {
        binding.title.setText(R.string.video_processing_message)
        binding.videoProcessStatusImage.setImageResource(R.drawable.video_processing)
      }

      2 -> {
        binding.title.setText(R.string.video_processing_error_message)
        binding.videoProcessStatusImage.setImageResource(R.drawable.video_processing_fail)
      }

      3 -> {
        binding.title.setText(R.string.video_default_error_message)
        binding.videoProcessStatusImage.setImageResource(R.drawable.video_processing_fail)
      }

      // No permission to view the video
      4 -> {
        binding.title.setText(R.string.video_permission_message)
        binding.videoProcessStatusImage.setImageResource(R.drawable.video_error_lock)
      }

      // Video could not be found
      5 -> {
        binding.title.setText(R.string.video_cannot_find_message)
        binding.videoProcessStatusImage.setImageResource(R.drawable.video_not_found)
      }
    }
  }

  fun setOnDismissClicked(action: MNAction?)
  {
    this.dismissAction = action
  }

  fun setOnReplaceThumbnailClicked(action: MNAction?)
  {
    this.replaceThumbnailAction = action
  }

  fun setOnThumbnailClicked(action: MNAction?)
  {
    this.thumbnailAction = action
  }

  fun setProgressPercentage(@IntRange(from = 0, to = 100) percentage: Int = 0)
  {
    // The annotation is only a lint hint, so the value is clamped here as well: 130 becomes 100
    // and -5 becomes 0.
    progressPercentage = percentage.coerceIn(0..100)
    binding.progressLayout.visible()
    // The overlay is stretched to the root's measured height so that it covers the whole thumbnail
    // area.
    binding.progressLayout.setLayoutParamsHeight(binding.root.measuredHeight, true)
    binding.closeButton.gone()
    binding.progressBar.progress = progressPercentage
    binding.progressLabel.setText(
      MNString.fromStringRes(R.string.symbol_percent_template, progressPercentage)
    )
    // At 100, for example setProgressPercentage(100), the overlay and the thumbnail are both
    // hidden and the close button comes back; the thumbnail stays gone until setThumbnailUrl or
    // another state method shows it again.
    if (progressPercentage >= 100)
    {
      binding.closeButton.visible()
      binding.progressLayout.gone()
      binding.thumbnail.gone()
    }
  }

  fun setThumbnailUrl(url: String)
  {
    // A blank URL such as "  " hides the thumbnail instead of trying to load it.
    if (url.isNotBlank())
    {
      binding.thumbnail.loadThumbnail(url)
      binding.thumbnail.setLayoutParamsHeight(binding.root.measuredHeight, true)
      binding.thumbnail.visible()
    }
    else
    {
      binding.thumbnail.gone()
    }
  }

  fun setVideoProcessingStatus(
    processingType: Int = 1,
    showTopBar: Boolean = true
  )
  {
    // Codes: 0 shows upload progress only, 1 means processing, 2 to 5 are error states, and -1
    // means ready; any other value changes nothing.
    when (processingType)
    {
      // Only the progress bar is shown
      0 -> {
        binding.thumbnail.gone()
        binding.videoProcessStatusImage.gone()
        binding.title.gone()
        binding.topBar.gone()
        binding.replaceThumbButton.gone()
        binding.closeButton.gone()
        binding.progressLayout.visible()
      }

      // Error states
      2,
      3,
      4,
      5,
        -> {
        // The shared error layout is applied first, then the message and image for that code.
        showVideoErrorState()
        showProcessingMessage(processingType)
      }

      // Video is being processed
      1 -> {
        // Everything is cleared first, then the processing overlay is re-shown; showTopBar affects
        // only the top bar.
        hideProcessingViews()
        binding.videoProcessStatusImage.visible()
        binding.title.visible()
        binding.topBar.visible(showTopBar)
        binding.replaceThumbButton.visible()
        binding.closeButton.visible()
        binding.videoProcessingView.setLayoutParamsHeight(binding.root.measuredHeight, true)
        binding.videoProcessingView.visible()
        binding.root.visible()
        showProcessingMessage(processingType)
      }

      // Video is ready
      -1 -> showReadyState()
    }
  }

  fun showAsReadOnlyVideo()
  {
    hideProcessingViews()
    binding.topBar.gone()
    if (roundingEnabled)
    {
      binding.thumbnail.setShadowDrawable(R.drawable.gradient_black30a_to_transparent_rounded_top)
    }
    else
    {
      binding.thumbnail.setShadowDrawable(R.drawable.gradient_black30a_to_transparent)
    }
    binding.thumbnail.toggleThumbIconBackground(true)
    binding.thumbnail.visible()
    toggleThumbnailIcon(true)
  }

  fun showReadyState()
  {
    binding.thumbnail.togglePlayIcon(true)
    binding.thumbnail.visible()
    binding.videoProcessStatusImage.gone()
    binding.progressLayout.gone()
    binding.title.gone()
    binding.closeButton.visible()
    binding.replaceThumbButton.visible()
    binding.topBar.visible()
    binding.root.visible()
  }

  fun showVideoErrorState()
  {
    binding.thumbnail.gone()
    binding.progressLayout.gone()

    binding.videoProcessStatusImage.visible()
    binding.title.visible()
    binding.topBar.visible()
    binding.replaceThumbButton.gone()
    binding.closeButton.visible()
    binding.root.visible()
  }

  fun togglePlayIcon(show: Boolean)
  {
    // Besides setting the icon, this clears the processing overlays and shows the close button, so
    // it also changes the view's state.
    hideProcessingViews()
    binding.closeButton.visible()
    binding.thumbnail.togglePlayIcon(show)
  }

  fun toggleThumbnailIcon(show: Boolean)
  {
    binding.thumbnail.toggleIcon(show)
  }
}
