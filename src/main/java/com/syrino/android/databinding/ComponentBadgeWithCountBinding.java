/*
 * Holds a typed reference to component_badge_with_count's single BadgeWithCountView, under a
 * LinearLayout root. inflate creates the tree and calls bind, which returns the holder if that
 * view is present and otherwise throws, naming its id.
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
import com.syrino.android.ui.views.BadgeWithCountView;

/**
 * Binding for component_badge_with_count.
 */
public final class ComponentBadgeWithCountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BadgeWithCountView badgeWithCount;

  /**
   * Assigns without checks; bind is the path that confirms the view exists.
   */
  public ComponentBadgeWithCountBinding(@NonNull LinearLayout rootView, @NonNull BadgeWithCountView badgeWithCount) {
    this.rootView = rootView;
    this.badgeWithCount = badgeWithCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBadgeWithCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBadgeWithCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind must receive the layout's root, so inflation is detached and addView attaches
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_badge_with_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBadgeWithCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_with_count;
      BadgeWithCountView badgeWithCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeWithCount == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new ComponentBadgeWithCountBinding((LinearLayout) rootView, badgeWithCount);
    }
    // With one lookup, the only id that can reach this message is badge_with_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
