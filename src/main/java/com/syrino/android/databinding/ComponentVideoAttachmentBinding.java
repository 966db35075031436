/*
 * Binds the component_video_attachment layout, whose root is a VideoUploadThumbnailView. bind
 * casts that single root and stores it in both rootView and videoUpload, so the two fields refer
 * to the same view and no child lookup is done.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.views.VideoUploadThumbnailView;

public final class ComponentVideoAttachmentBinding implements ViewBinding {
  @NonNull
  public final VideoUploadThumbnailView rootView;

  /**
   * Same object as rootView; the layout's root view itself fills this field.
   */
  @NonNull
  public final VideoUploadThumbnailView videoUpload;

  public ComponentVideoAttachmentBinding(@NonNull VideoUploadThumbnailView rootView,
      @NonNull VideoUploadThumbnailView videoUpload) {
    this.rootView = rootView;
    this.videoUpload = videoUpload;
  }

  @Override
  @NonNull
  public VideoUploadThumbnailView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view is the thumbnail root itself, which bind casts; a
    // non-null parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.component_video_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentVideoAttachmentBinding bind(@NonNull View rootView) {
    // A null view throws with the parameter name before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a VideoUploadThumbnailView.
    VideoUploadThumbnailView videoUpload = (VideoUploadThumbnailView) rootView;

    return new ComponentVideoAttachmentBinding((VideoUploadThumbnailView) rootView, videoUpload);
  }
}
