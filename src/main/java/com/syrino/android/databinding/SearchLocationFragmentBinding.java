/*
 * Binds the search_location_fragment layout: a RelativeLayout root that holds a divider, a
 * CustomEditText, a ListView, a no-result CustomTextView, a search ImageView and a nested title
 * component. inflate builds the view tree and hands it to bind. bind resolves the six children in
 * a fixed order, and for the title component it calls ComponentTitleBinding.bind so that the
 * component's own views are reached through a second binding object. A missing child aborts with a
 * NullPointerException that carries the child's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class SearchLocationFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CustomEditText locationEdit;

  @NonNull
  public final ListView locationList;

  @NonNull
  public final CustomTextView noResultText;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Holds a binding rather than a raw view. The top_bar_layout child is bound as a title
   * component, so its inner views are reached through this object.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public SearchLocationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerView, @NonNull CustomEditText locationEdit,
      @NonNull ListView locationList, @NonNull CustomTextView noResultText,
      @NonNull ImageView searchIcon, @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.locationEdit = locationEdit;
    this.locationList = locationList;
    this.noResultText = noResultText;
    this.searchIcon = searchIcon;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers without a container: the root is neither attached to a
    // parent nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually afterwards, so a single call to bind below covers
    // both the attached case and the detached case.
    View root = inflater.inflate(R.layout.search_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLocationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. Lookups run in field order, so if several views are
    // absent, the first one in that order (divider_view before location_edit, and so on) is the
    // one named in the exception.
    missingId: {
      id = R.ViewIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.ViewIds.location_edit;
      CustomEditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.ViewIds.location_list;
      ListView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.ViewIds.no_result_text;
      CustomTextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.ViewIds.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.ViewIds.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after top_bar_layout has been found. Any exception thrown inside
      // ComponentTitleBinding.bind propagates out of this method unchanged, because nothing here
      // catches it.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      // The root cast assumes the layout's top element is a RelativeLayout. If it is not, this
      // throws a ClassCastException, but only after all six lookups have succeeded.
      return new SearchLocationFragmentBinding((RelativeLayout) rootView, dividerView, locationEdit,
          locationList, noResultText, searchIcon, binding_topBarLayout);
    }
    // Reached only through a break. The id left by the failing lookup becomes the resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
