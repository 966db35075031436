/*
 * Binds the component_view layout, whose root is a LinearLayout, exposing only that root. Both
 * inflate overloads pass the inflated view to bind, which checks for null and casts it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class ComponentViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ComponentViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the LinearLayout root instead of the parent passed in.
    View root = inflater.inflate(R.layout.component_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentViewBinding bind(@NonNull View rootView) {
    // A null view throws an exception carrying the parameter name; a non-LinearLayout root fails
    // the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ComponentViewBinding((LinearLayout) rootView);
  }
}
