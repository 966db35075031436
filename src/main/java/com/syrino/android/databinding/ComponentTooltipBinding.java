/*
 * Binds the component_tooltip layout: a FrameLayout root and one required CustomTextView with the
 * tip_text ID. Both inflate overloads pass the inflated root to bind, which looks up the child and
 * either returns the binding or throws naming the missing ID.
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
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentTooltipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found beneath the root by ID, so it is a separate view from rootView, unlike the root-aliased
   * fields in sibling bindings.
   */
  @NonNull
  public final CustomTextView tipText;

  public ComponentTooltipBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView tipText) {
    this.rootView = rootView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the tooltip root itself, which bind needs;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.component_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTooltipBinding bind(@NonNull View rootView) {

    int id;
    // A failed lookup breaks out of this block, leaving id set to the ID that could not be found.
    missingId: {
      id = R.ViewIds.tip_text;
      CustomTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing tip_text is reported before a
      // wrong root type would surface.
      return new ComponentTooltipBinding((FrameLayout) rootView, tipText);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
