/*
 * Binds the component_image_attachment layout: a constraint-layout root, a shapeable thumbnail and
 * two badge views. inflate creates the view tree, and bind resolves the children by id in a fixed
 * order. If a child is not found, bind throws with that child's resource name. The root is exposed
 * twice, as rootView and imageAttachmentRoot, and both fields refer to the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;

public final class ComponentImageAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView. bind takes it from the root itself, not from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout imageAttachmentRoot;

  @NonNull
  public final ShapeableImageView thumbnailView;

  @NonNull
  public final BadgeView tipRemoveCroppedImageButton;

  @NonNull
  public final BadgeView tipSwitchToBackgroundBadge;

  public ComponentImageAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageAttachmentRoot, @NonNull ShapeableImageView thumbnailView,
      @NonNull BadgeView tipRemoveCroppedImageButton,
      @NonNull BadgeView tipSwitchToBackgroundBadge) {
    this.rootView = rootView;
    this.imageAttachmentRoot = imageAttachmentRoot;
    this.thumbnailView = thumbnailView;
    this.tipRemoveCroppedImageButton = tipRemoveCroppedImageButton;
    this.tipSwitchToBackgroundBadge = tipSwitchToBackgroundBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. False keeps root as the inflated constraint layout.
    // The manual attach below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // The root needs no id lookup, so it is taken first. A root of another type fails here with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout imageAttachmentRoot = (ConstraintLayout) rootView;

      id = R.ViewIds.thumbnail_view;
      ShapeableImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // Suppose the thumbnail resolves but this badge is absent. Then id holds
      // tip_remove_cropped_image_button's id, the message names it, and
      // tip_switch_to_background_badge is never searched.
      id = R.ViewIds.tip_remove_cropped_image_button;
      BadgeView tipRemoveCroppedImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveCroppedImageButton == null) {
        break missingId;
      }

      id = R.ViewIds.tip_switch_to_background_badge;
      BadgeView tipSwitchToBackgroundBadge = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToBackgroundBadge == null) {
        break missingId;
      }

      return new ComponentImageAttachmentBinding((ConstraintLayout) rootView, imageAttachmentRoot,
          thumbnailView, tipRemoveCroppedImageButton, tipSwitchToBackgroundBadge);
    }
    // Only a failed lookup reaches this point, and id still holds the id of that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
