/*
 * Gives typed access to the label, badge and indicator views of feature_tab_layout. Callers
 * inflate the layout or bind an existing root; either way bind resolves all three ids before
 * constructing. A missing id ends in an exception naming that view, so a holder never holds null
 * fields.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;

/**
 * Binding for feature_tab_layout.
 */
public final class FeatureTabLayoutBinding implements ViewBinding {
  /**
   * Plain View root; bind accepts any root class because it never casts it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomTextView labelTextView;

  @NonNull
  public final BadgeView tabBadge;

  @NonNull
  public final IndicatorView tabIndicator;

  /**
   * Each parameter has a distinct type, so a misordered call fails to compile rather than binding
   * the wrong views.
   */
  public FeatureTabLayoutBinding(@NonNull View rootView, @NonNull CustomTextView labelTextView, @NonNull BadgeView tabBadge, @NonNull IndicatorView tabIndicator) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.tabBadge = tabBadge;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container layout params are applied and the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below instead of the inflater; a true attachToParent with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.feature_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves the first absent view's id for
    // the message.
    missingId: {
      id = R.id.label_text_view;
      CustomTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.tab_badge;
      BadgeView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      // A view with this id that is not an IndicatorView throws ClassCastException at this typed
      // assignment, not the missing-view exception.
      IndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      return new FeatureTabLayoutBinding(rootView, labelTextView, tabBadge, tabIndicator);
    }
    // Converts the id to its resource name, for example the tab_badge entry when only the badge is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
