/*
 * Binds a picture preview layout: an ImageView and an OvalMaskView cutout inside a LinearLayout
 * root. inflate creates the tree from R.layout.component_camera_preview and calls bind. bind finds
 * avatar_cutout, then picture, and either returns both or throws naming the first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.OvalMaskView;

/**
 * Binding for component_camera_preview.
 */
public final class ComponentCameraPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final OvalMaskView avatarCutout;

  /**
   * Declared as ImageView, so any ImageView subclass under this ID also satisfies the lookup.
   */
  @NonNull
  public final ImageView picture;

  public ComponentCameraPreviewBinding(@NonNull LinearLayout rootView, @NonNull OvalMaskView avatarCutout, @NonNull ImageView picture) {
    this.rootView = rootView;
    this.avatarCutout = avatarCutout;
    this.picture = picture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the binding's root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view equal to the layout root, so the
    // binding's getRoot is the same view that may be added just below.
    View root = inflater.inflate(R.layout.component_camera_preview, parent, false);
    // addView on a null parent fails, so a true flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The label lets either failed lookup jump straight to one shared throw.
    missingId: {
      id = R.id.avatar_cutout;
      OvalMaskView avatarCutout = ViewBindings.findChildViewById(rootView, id);
      if (avatarCutout == null) {
        break missingId;
      }

      // Checked second, so it is reported only when the cutout was found.
      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are confirmed.
      return new ComponentCameraPreviewBinding((LinearLayout) rootView, avatarCutout, picture);
    }
    // When this line runs, id holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
