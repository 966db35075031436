/*
 * Holds typed references to the children of a vertical LinearLayout: top, center and bottom
 * FrameLayout containers, two dividers and a ThumbnailView found under container_background_image.
 * The inflate overloads create the layout and pass the root to bind. bind resolves all six
 * children and throws if any is missing, so an instance from bind carries no null field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;

/**
 * Binding for component_split_container_vertical.
 */
public final class ComponentSplitContainerVerticalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomComponentContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout centerComponentContainer;

  /**
   * Typed as ThumbnailView, so the view under this id must be that class or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ThumbnailView containerBackgroundImage;

  @NonNull
  public final FrameLayout topComponentContainer;

  @NonNull
  public final View topDivider;

  /**
   * Stores the views as given without any check; only bind verifies that each one exists.
   */
  public ComponentSplitContainerVerticalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomComponentContainer, @NonNull View bottomDivider, @NonNull FrameLayout centerComponentContainer, @NonNull ThumbnailView containerBackgroundImage, @NonNull FrameLayout topComponentContainer, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomComponentContainer = bottomComponentContainer;
    this.bottomDivider = bottomDivider;
    this.centerComponentContainer = centerComponentContainer;
    this.containerBackgroundImage = containerBackgroundImage;
    this.topComponentContainer = topComponentContainer;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_split_container_vertical, parent, false);
    if (attachToParent) {
      // Adding the view here rather than through the inflater keeps the return value the inflated
      // root; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first missing id wins: with no
      // bottom_component_container, the message reports it even if later children are also
      // missing.
      id = R.id.bottom_component_container;
      FrameLayout bottomComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomComponentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.container_background_image;
      ThumbnailView containerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.top_component_container;
      FrameLayout topComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topComponentContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ComponentSplitContainerVerticalBinding((LinearLayout) rootView, bottomComponentContainer, bottomDivider, centerComponentContainer, containerBackgroundImage, topComponentContainer, topDivider);
    }
    // Reached only through a break, with id still set to the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
