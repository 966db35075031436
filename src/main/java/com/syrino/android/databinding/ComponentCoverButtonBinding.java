/*
 * Binds the cover button layout: a LinearLayout root with one text view found by id. bind either
 * returns a binding holding both or throws a NullPointerException naming cover_button_textview.
 * Both inflate overloads go through bind, so that check always runs.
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

public final class ComponentCoverButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView coverButtonTextview;

  public ComponentCoverButtonBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView coverButtonTextview) {
    this.rootView = rootView;
    this.coverButtonTextview = coverButtonTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCoverButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCoverButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never passed to the inflater, so root is this layout's own root and can be cast to
    // LinearLayout in bind.
    View root = inflater.inflate(R.layout.component_cover_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCoverButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.cover_button_textview;
      // findChildViewById skips the root, so a root carrying this id would not satisfy the lookup.
      CustomTextView coverButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (coverButtonTextview == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the text view is found, so the missing-view error is
      // reported before a wrong root type.
      return new ComponentCoverButtonBinding((LinearLayout) rootView, coverButtonTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
