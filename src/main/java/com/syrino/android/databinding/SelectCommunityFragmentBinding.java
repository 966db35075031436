/*
 * Binds the select_community_fragment layout: a RelativeLayout root with a ListView and a
 * LinearLayout search area. inflate creates the tree and bind resolves both children by id. If
 * either child is missing, bind throws a NullPointerException that names the child instead of
 * returning a partial binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

public final class SelectCommunityFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListView communityListview;

  @NonNull
  public final LinearLayout topSearchLayout;

  public SelectCommunityFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView communityListview, @NonNull LinearLayout topSearchLayout) {
    this.rootView = rootView;
    this.communityListview = communityListview;
    this.topSearchLayout = topSearchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. When attachToParent is true, the root is then added to parent
    // explicitly.
    View root = inflater.inflate(R.layout.select_community_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCommunityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // community_listview is searched before top_search_layout, so when both are missing the error
    // names community_listview.
    missingId: {
      id = R.ViewIds.community_listview;
      ListView communityListview = ViewBindings.findChildViewById(rootView, id);
      if (communityListview == null) {
        break missingId;
      }

      id = R.ViewIds.top_search_layout;
      LinearLayout topSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (topSearchLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById does not match rootView
      // itself. A non-RelativeLayout root throws a ClassCastException here.
      return new SelectCommunityFragmentBinding((RelativeLayout) rootView, communityListview, topSearchLayout);
    }
    // id still holds whichever lookup broke out of the block, and it is resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
