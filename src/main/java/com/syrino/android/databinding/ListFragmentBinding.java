/*
 * Binds the list_fragment layout, a LinearLayout root, to a badge, a floating action button, a
 * ViewPager and a wrapped title section. inflate creates the tree and hands it to bind, which
 * resolves four ids in order and throws at the first one not found. Only title_layout is passed
 * through a nested binding. The other three are stored exactly as found.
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
import androidx.viewpager.widget.ViewPager;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;

/**
 * Binding for list_fragment.
 */
public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  /**
   * Stored as a plain View with no nested binding, so callers get only the View API for it.
   */
  @NonNull
  public final View floatingActionButton;

  @NonNull
  public final ViewPager noSwipeTabPager;

  /**
   * Holds the binding made from the view under title_layout, not the raw view.
   */
  @NonNull
  public final ComponentTitleBinding titleLayout;

  public ListFragmentBinding(@NonNull LinearLayout rootView, @NonNull BadgeView basicFilterBadge, @NonNull View floatingActionButton, @NonNull ViewPager noSwipeTabPager, @NonNull ComponentTitleBinding titleLayout) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.floatingActionButton = floatingActionButton;
    this.noSwipeTabPager = noSwipeTabPager;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out leaves the failing id available for
    // the message after the block.
    missingId: {
      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      View floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.no_swipe_tab_pager;
      ViewPager noSwipeTabPager = ViewBindings.findChildViewById(rootView, id);
      if (noSwipeTabPager == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the title view is confirmed non-null, and it is the last
      // step before construction.
      ComponentTitleBinding binding_titleLayout = ComponentTitleBinding.bind(titleLayout);

      // The cast requires a LinearLayout root. Any other root type raises ClassCastException even
      // though every child was found.
      return new ListFragmentBinding((LinearLayout) rootView, basicFilterBadge, floatingActionButton, noSwipeTabPager, binding_titleLayout);
    }
    // The id is turned into its name, such as package:id/no_swipe_tab_pager, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
