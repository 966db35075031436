/*
 * Binds the smallest search result row here: a LinearLayout root with a body text and a result
 * type badge. Both inflate overloads inflate the layout and pass its root to bind, which finds the
 * two children in order and throws a NullPointerException naming the first one not found.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_result_segment.
 */
public final class ComponentSearchResultSegmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final BadgeView resultTypeBadge;

  /**
   * Only assigns; bind has already confirmed both children exist.
   */
  public ComponentSearchResultSegmentBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView body, @NonNull BadgeView resultTypeBadge) {
    this.rootView = rootView;
    this.body = body;
    this.resultTypeBadge = resultTypeBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is detached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only affects layout params; attaching afterwards keeps the row root as
    // the view passed to bind.
    View root = inflater.inflate(R.layout.component_search_result_segment, parent, false);
    // Calling with true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSegmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id set to that child's ID.
    missingId: {
      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // Reached only after body was found; if the badge is absent, id is R.id.result_type_badge
      // when the block exits.
      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ComponentSearchResultSegmentBinding((LinearLayout) rootView, body, resultTypeBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
