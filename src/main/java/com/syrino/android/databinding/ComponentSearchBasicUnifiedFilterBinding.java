/*
 * Binds a small filter layout: a LinearLayout root holding one BadgeView. inflate creates the view
 * and bind finds the badge by id, throwing if it is absent, so the field is never null.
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
import com.syrino.android.ui.views.BadgeView;

/**
 * Binding for component_search_basic_unified_filter.
 */
public final class ComponentSearchBasicUnifiedFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  public ComponentSearchBasicUnifiedFilterBinding(@NonNull LinearLayout rootView, @NonNull BadgeView basicFilterBadge) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBasicUnifiedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchBasicUnifiedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only affects the layout params at this point. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.component_search_basic_unified_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchBasicUnifiedFilterBinding bind(@NonNull View rootView) {
    int id;
    // This is the only lookup, so any failure reports basic_filter_badge.
    missingId: {
      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ComponentSearchBasicUnifiedFilterBinding((LinearLayout) rootView, basicFilterBadge);
    }
    // The resource name makes the error readable instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
