/*
 * Holds typed references to component_badge_flow: a FlexboxLayout badge container under a
 * LinearLayout root. inflate builds the tree and calls bind, which finds the container by id or
 * throws, naming it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.flexbox.FlexboxLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binding for component_badge_flow.
 */
public final class ComponentBadgeFlowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed FlexboxLayout. A view of another type under badge_container fails the assignment with a
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final FlexboxLayout badgeContainer;

  public ComponentBadgeFlowBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout badgeContainer) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBadgeFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBadgeFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus addView gives bind the layout root. An attachToParent of true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.component_badge_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBadgeFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_container;
      FlexboxLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ComponentBadgeFlowBinding((LinearLayout) rootView, badgeContainer);
    }
    // Only badge_container can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
