/*
 * Binds the component container layout: the FrameLayout root, exposed both as rootView and as
 * container, plus a component_container LinearLayout found anywhere below it. A ThumbnailView and
 * a SpinnerView are also bound, but bind looks for these two only among the direct children of
 * component_container's parent. Limiting those two searches to one level keeps views with the same
 * ids nested inside component_container from being taken. The first id not found ends bind with a
 * NullPointerException naming it.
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
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout componentContainer;

  /**
   * Same reference as rootView; bind fills both from the one root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ThumbnailView containerImage;

  @NonNull
  public final SpinnerView spinner;

  public ComponentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout componentContainer, @NonNull FrameLayout container,
      @NonNull ThumbnailView containerImage, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.componentContainer = componentContainer;
    this.container = container;
    this.containerImage = containerImage;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Found through the whole subtree below the root; the two sibling searches that follow start
      // from this view's parent.
      id = R.ViewIds.component_container;
      LinearLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      // The root is the container itself, so no lookup is needed, and a root of another type
      // throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.ViewIds.container_image;
      // Searched by ownChild among component_container's siblings instead of across the whole
      // tree.
      ThumbnailView containerImage = ownChild(componentContainer, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.ViewIds.spinner;
      SpinnerView spinner = ownChild(componentContainer, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentContainerBinding((FrameLayout) rootView, componentContainer, container,
          containerImage, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** A view of this layout beside component_container; the components inside it hold views under the same ids. */
  @SuppressWarnings("unchecked")
  @Nullable
  private static <T extends View> T ownChild(@NonNull View componentContainer, int id) {
    // The parent is cast to ViewGroup so that getChildCount and getChildAt can scan exactly one
    // level of children.
    ViewGroup column = (ViewGroup) componentContainer.getParent();
    // Returns the first direct child in child order whose id matches, ignoring same-id views
    // deeper down; the cast to T is unchecked, so a view of the wrong type surfaces as
    // ClassCastException at the caller's assignment.
    for (int i = 0; i < column.getChildCount(); i++) if (column.getChildAt(i).getId() == id) return (T) column.getChildAt(i);
    // A null result makes bind report this id as missing.
    return null;
  }
}
