/*
 * Binds the camera layout, which holds a CameraView preview and an OvalMaskView cutout under a
 * LinearLayout root. inflate creates the tree from R.layout.component_camera and defers to bind.
 * bind looks up the cutout first and the preview second, and throws naming the first view it
 * cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.syrino.android.R;
import com.syrino.android.ui.views.OvalMaskView;

/**
 * Binding for component_camera.
 */
public final class ComponentCameraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final OvalMaskView avatarCutout;

  /**
   * Typed as the CameraView library class, so the view under camera_preview must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CameraView cameraPreview;

  public ComponentCameraBinding(@NonNull LinearLayout rootView, @NonNull OvalMaskView avatarCutout, @NonNull CameraView cameraPreview) {
    this.rootView = rootView;
    this.avatarCutout = avatarCutout;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching keeps the returned view equal to the layout root, which
    // bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.component_camera, parent, false);
    // The flag is honored by a separate addView call, which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_cutout;
      OvalMaskView avatarCutout = ViewBindings.findChildViewById(rootView, id);
      if (avatarCutout == null) {
        break missingId;
      }

      // Searched only after the cutout is found, so a layout missing both reports avatar_cutout.
      id = R.id.camera_preview;
      CameraView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ComponentCameraBinding((LinearLayout) rootView, avatarCutout, cameraPreview);
    }
    // Both lookups share this error path; id still holds whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
