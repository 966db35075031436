/*
 * Provides the email, label and rightArrow text views of the component_signed_in_as layout as
 * final fields. The static inflate methods produce the tree and delegate to bind. Bind searches
 * for each id in turn and either constructs the binding or throws with the name of the first
 * missing one.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_signed_in_as.
 */
public final class ComponentSignedInAsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView email;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final CustomTextView rightArrow;

  /**
   * Takes views that are already found and does no checking of its own. Bind is the path that
   * guarantees none of them are null.
   */
  public ComponentSignedInAsBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView email, @NonNull CustomTextView label, @NonNull CustomTextView rightArrow) {
    this.rootView = rootView;
    this.email = email;
    this.label = label;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSignedInAsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSignedInAsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards means the method always returns the inflated
    // LinearLayout, even when it was also added to parent.
    View root = inflater.inflate(R.layout.component_signed_in_as, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSignedInAsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run email, label, rightArrow. If both label and rightArrow are absent, the exception
    // names label, not rightArrow.
    missingId: {
      id = R.id.email;
      CustomTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      CustomTextView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      return new ComponentSignedInAsBinding((LinearLayout) rootView, email, label, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
