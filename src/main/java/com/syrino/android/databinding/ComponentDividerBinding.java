/*
 * Binds the divider layout: the FrameLayout root is exposed twice, as rootView and as
 * dividerComponent, plus one child view, line. bind casts the root before its single lookup, so a
 * root of another type fails with ClassCastException even when line is present.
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

public final class ComponentDividerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, set from the one cast in bind.
   */
  @NonNull
  public final FrameLayout dividerComponent;

  @NonNull
  public final View line;

  public ComponentDividerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dividerComponent, @NonNull View line) {
    this.rootView = rootView;
    this.dividerComponent = dividerComponent;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDividerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // No id is assigned before this cast; the block's only break follows the line lookup, so id
      // is always set when the exception path reads it.
      FrameLayout dividerComponent = (FrameLayout) rootView;

      id = R.ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Casts rootView again; it and dividerComponent refer to the same view.
      return new ComponentDividerBinding((FrameLayout) rootView, dividerComponent, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
