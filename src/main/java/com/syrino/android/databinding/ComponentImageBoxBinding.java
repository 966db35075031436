/*
 * Binds the component_image_box layout: a frame-layout root, also exposed as imageBox, that holds
 * a rounded async image and a play icon. bind fetches image, takes the root as imageBox, then
 * fetches play_icon. The first absent child stops the method with an exception naming its id.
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
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.IconView;

public final class ComponentImageBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncRoundedImageView image;

  @NonNull
  public final FrameLayout imageBox;

  @NonNull
  public final IconView playIcon;

  public ComponentImageBoxBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncRoundedImageView image, @NonNull FrameLayout imageBox,
      @NonNull IconView playIcon) {
    this.rootView = rootView;
    this.image = image;
    this.imageBox = imageBox;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. False keeps root as the inflated frame layout.
    // The manual attach requires a non-null parent.
    View root = inflater.inflate(R.layout.component_image_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.ViewIds.image;
      AsyncRoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing image is reported before the root type is
      // checked, and a root that is not a FrameLayout stops with ClassCastException before
      // play_icon is searched.
      FrameLayout imageBox = (FrameLayout) rootView;

      id = R.ViewIds.play_icon;
      IconView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      return new ComponentImageBoxBinding((FrameLayout) rootView, image, imageBox, playIcon);
    }
    // id still names whichever lookup failed: image if the first check broke out, play_icon
    // otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
