/*
 * Binds the select_network_complex_header layout, whose LinearLayout root is exposed twice: as
 * rootView and as headerContainer. The other fields are an AsyncCircularImageView, a
 * RelativeLayout and two CustomTextViews, all found by id under the root. inflate builds the tree
 * and hands it to bind, which returns a complete binding or throws a NullPointerException naming
 * the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class SelectNetworkComplexHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * References the same object as rootView, because bind casts the root into this field and does
   * not search for it.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AsyncCircularImageView previousCommunityIcon;

  @NonNull
  public final RelativeLayout previousCommunityLayout;

  @NonNull
  public final CustomTextView previousCommunityTitle;

  @NonNull
  public final CustomTextView signBackTextview;

  public SelectNetworkComplexHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull AsyncCircularImageView previousCommunityIcon,
      @NonNull RelativeLayout previousCommunityLayout,
      @NonNull CustomTextView previousCommunityTitle, @NonNull CustomTextView signBackTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.previousCommunityIcon = previousCommunityIcon;
    this.previousCommunityLayout = previousCommunityLayout;
    this.previousCommunityTitle = previousCommunityTitle;
    this.signBackTextview = signBackTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the root is added to parent with
    // addView afterwards, before bind runs.
    View root = inflater.inflate(R.layout.select_network_complex_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any id is assigned and before any break can occur, so a wrong root
      // type throws a ClassCastException here rather than the missing-view error.
      LinearLayout headerContainer = (LinearLayout) rootView;

      id = R.ViewIds.previous_community_icon;
      // findChildViewById searches every descendant under the root, so this icon is found even if
      // it sits inside another child such as previous_community_layout.
      AsyncCircularImageView previousCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityIcon == null) {
        break missingId;
      }

      id = R.ViewIds.previous_community_layout;
      RelativeLayout previousCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityLayout == null) {
        break missingId;
      }

      id = R.ViewIds.previous_community_title;
      CustomTextView previousCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityTitle == null) {
        break missingId;
      }

      id = R.ViewIds.sign_back_textview;
      CustomTextView signBackTextview = ViewBindings.findChildViewById(rootView, id);
      if (signBackTextview == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field. Both fields end up pointing to the
      // same LinearLayout.
      return new SelectNetworkComplexHeaderBinding((LinearLayout) rootView, headerContainer,
          previousCommunityIcon, previousCommunityLayout, previousCommunityTitle,
          signBackTextview);
    }
    // Reached only after a break, so id names the missing view: the icon, the layout, the title or
    // sign_back_textview, in that order of checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
