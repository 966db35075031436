/*
 * Binds the component_image layout: a frame-layout root holding an icon view and an async image
 * view. bind looks up icon, then image, and reuses the root as imageBox, so imageBox and rootView
 * refer to the same FrameLayout. A missing child ends in an exception naming its id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.IconView;

public final class ComponentImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IconView icon;

  @NonNull
  public final AsyncImageView image;

  @NonNull
  public final FrameLayout imageBox;

  public ComponentImageBinding(@NonNull FrameLayout rootView, @NonNull IconView icon,
      @NonNull AsyncImageView image, @NonNull FrameLayout imageBox) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.imageBox = imageBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives correct layout params. False keeps root as the inflated view, not
    // the parent. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.component_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Icon is checked first, so a layout missing both children reports only icon.
    missingId: {
      id = R.ViewIds.icon;
      IconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.ViewIds.image;
      AsyncImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // imageBox is the root itself, cast without a lookup. A root that is not a FrameLayout fails
      // here with ClassCastException, after both children were found.
      FrameLayout imageBox = (FrameLayout) rootView;

      return new ComponentImageBinding((FrameLayout) rootView, icon, image, imageBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
