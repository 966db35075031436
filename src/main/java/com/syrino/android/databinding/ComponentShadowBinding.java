/*
 * Wraps the component_shadow layout, whose root LinearLayout must contain one descendant with the
 * shadow id. Inflate creates the tree and bind looks that view up, returning a binding with both
 * views or throwing when it is absent.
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

import com.syrino.android.R;

/**
 * Binding for component_shadow.
 */
public final class ComponentShadowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Plain View type, so the lookup checks only the id, not a class.
   */
  @NonNull
  public final View shadow;

  public ComponentShadowBinding(@NonNull LinearLayout rootView, @NonNull View shadow) {
    this.rootView = rootView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentShadowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only be R.id.shadow when the error path runs.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ComponentShadowBinding((LinearLayout) rootView, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
