/*
 * Wraps video_upload_thumbnail_view_layout, whose views are inflated straight into a caller's
 * ViewGroup. The binding's root is therefore that parent rather than a view of its own. The single
 * inflate attaches and then binds the parent. bind resolves ten views by id in a fixed order, from
 * close_button to video_processing_view, and throws for the first one not found. The fields cover
 * a thumbnail, title and top bar, close and replace-thumbnail controls, a progress bar with its
 * label and layout, and a processing status image and view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for video_upload_thumbnail_view_layout.
 */
public final class VideoUploadThumbnailViewLayoutBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received; it is typed View, since no
   * layout-specific root is cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView progressLabel;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final View replaceThumbButton;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final View topBar;

  @NonNull
  public final ImageView videoProcessStatusImage;

  @NonNull
  public final View videoProcessingView;

  public VideoUploadThumbnailViewLayoutBinding(@NonNull View rootView, @NonNull View closeButton, @NonNull ProgressBar progressBar, @NonNull CustomTextView progressLabel, @NonNull FrameLayout progressLayout, @NonNull View replaceThumbButton, @NonNull ThumbnailView thumbnail, @NonNull CustomTextView title, @NonNull View topBar, @NonNull ImageView videoProcessStatusImage, @NonNull View videoProcessingView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
    this.progressLayout = progressLayout;
    this.replaceThumbButton = replaceThumbButton;
    this.thumbnail = thumbnail;
    this.title = title;
    this.topBar = topBar;
    this.videoProcessStatusImage = videoProcessStatusImage;
    this.videoProcessingView = videoProcessingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This binding has no detached form and requires a parent. The layout's views are added into
   * parent, and parent itself becomes the bound root.
   */
  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent.
    inflater.inflate(R.layout.video_upload_thumbnail_view_layout, parent);
    // bind searches parent's children in order, so an existing child of parent that carries one of
    // these ids would be matched before the new views.
    return bind(parent);
  }

  @NonNull
  public static VideoUploadThumbnailViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before searching, so on any null the break leaves id on the view that
      // was missing, and the message names it.
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_label;
      CustomTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.replace_thumb_button;
      View replaceThumbButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceThumbButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.video_process_status_image;
      ImageView videoProcessStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (videoProcessStatusImage == null) {
        break missingId;
      }

      id = R.id.video_processing_view;
      View videoProcessingView = ViewBindings.findChildViewById(rootView, id);
      if (videoProcessingView == null) {
        break missingId;
      }

      // No cast is made: rootView is kept as the plain View it came in as.
      return new VideoUploadThumbnailViewLayoutBinding(rootView, closeButton, progressBar, progressLabel, progressLayout, replaceThumbButton, thumbnail, title, topBar, videoProcessStatusImage, videoProcessingView);
    }
    // The id is expanded to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
