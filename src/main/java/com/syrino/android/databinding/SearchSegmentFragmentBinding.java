/*
 * Binds the search_segment_fragment layout: a RelativeLayout root with a divider, a search icon, a
 * CustomEditText, a ListView and a nested title component. Either inflate overload produces the
 * view tree and passes it to bind. bind finds five children by id and wraps top_bar_layout with
 * ComponentTitleBinding.bind, so the returned object exposes that component's views through a
 * second binding. Any absent child ends bind with a NullPointerException naming it.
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

public final class SearchSegmentFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomEditText segmentEdit;

  @NonNull
  public final ListView segmentList;

  /**
   * A nested binding, not a View. Its own getRoot() returns the top_bar_layout view found during
   * bind.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public SearchSegmentFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerView, @NonNull ImageView searchIcon, @NonNull CustomEditText segmentEdit,
      @NonNull ListView segmentList, @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.searchIcon = searchIcon;
    this.segmentEdit = segmentEdit;
    this.segmentList = segmentList;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSegmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSegmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attachment, when requested,
    // happens in the next step with addView.
    View root = inflater.inflate(R.layout.search_segment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSegmentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider_view, search_icon, segment_edit, segment_list, top_bar_layout. id always
    // holds the id currently being searched, so a break leaves the first missing one in it.
    missingId: {
      id = R.ViewIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.ViewIds.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.ViewIds.segment_edit;
      CustomEditText segmentEdit = ViewBindings.findChildViewById(rootView, id);
      if (segmentEdit == null) {
        break missingId;
      }

      id = R.ViewIds.segment_list;
      ListView segmentList = ViewBindings.findChildViewById(rootView, id);
      if (segmentList == null) {
        break missingId;
      }

      id = R.ViewIds.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Resolving the nested component here means a caller gets either a complete binding,
      // including the title component, or an exception. A half-built object is never returned.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      // The cast to RelativeLayout is unchecked until this point, so a root of another type fails
      // with a ClassCastException after every lookup has passed.
      return new SearchSegmentFragmentBinding((RelativeLayout) rootView, dividerView, searchIcon,
          segmentEdit, segmentList, binding_topBarLayout);
    }
    // Only a break reaches this line, and it turns the stored id into a readable resource name for
    // the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
