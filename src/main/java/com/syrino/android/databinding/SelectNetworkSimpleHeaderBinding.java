/*
 * Binds the select_network_simple_header layout: a LinearLayout root that serves as both rootView
 * and headerContainer, plus one CustomTextView found by id. inflate creates the tree, and bind
 * casts the root and performs the single lookup. A missing text view makes bind throw a
 * NullPointerException naming switch_title_textview.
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

public final class SelectNetworkSimpleHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same instance as rootView. bind fills both fields from the one root cast.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final CustomTextView switchTitleTextview;

  public SelectNetworkSimpleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull CustomTextView switchTitleTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.switchTitleTextview = switchTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here. The root is attached, if requested, on the
    // following step.
    View root = inflater.inflate(R.layout.select_network_simple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast before any lookup. A root that is not a LinearLayout throws a
      // ClassCastException before id is ever set.
      LinearLayout headerContainer = (LinearLayout) rootView;

      id = R.ViewIds.switch_title_textview;
      CustomTextView switchTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (switchTitleTextview == null) {
        break missingId;
      }

      // Returned only when switch_title_textview was found. The root is passed twice, once for
      // each field.
      return new SelectNetworkSimpleHeaderBinding((LinearLayout) rootView, headerContainer,
          switchTitleTextview);
    }
    // The break path: id can only be switch_title_textview at this point, since it is the sole
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
