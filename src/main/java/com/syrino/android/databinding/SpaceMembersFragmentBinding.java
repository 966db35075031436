/*
 * Binds the space_members_fragment layout, a LinearLayout root holding a badge, a plain-View
 * action button, an included title bar and a ViewPager. Callers either go through inflate, which
 * delegates to bind, or call bind on an existing root. bind resolves four children in order, wraps
 * the title bar in ComponentTitleBinding, and throws on the first id it cannot find.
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
 * Binding for space_members_fragment.
 */
public final class SpaceMembersFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  @NonNull
  public final View floatingActionButton;

  /**
   * Nested binding for the included layout under top_bar_layout. Its children are reached through
   * it rather than through this class.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  /**
   * bind does not configure this ViewPager. Its adapter and current page are left as the layout
   * and any later caller set them.
   */
  @NonNull
  public final ViewPager viewpager;

  public SpaceMembersFragmentBinding(@NonNull LinearLayout rootView, @NonNull BadgeView basicFilterBadge, @NonNull View floatingActionButton, @NonNull ComponentTitleBinding topBarLayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.floatingActionButton = floatingActionButton;
    this.topBarLayout = topBarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The add is done after inflating
   * detached, so the returned binding still wraps the layout's own root.
   */
  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.space_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed, and the code after the block turns that id
    // into the error message.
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

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Bound before the viewpager lookup, so an exception from ComponentTitleBinding.bind
      // surfaces ahead of a missing viewpager.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new SpaceMembersFragmentBinding((LinearLayout) rootView, basicFilterBadge, floatingActionButton, binding_topBarLayout, viewpager);
    }
    // Example: a root lacking viewpager yields the message with that id's full resource name.
    // getResourceName would itself throw if the id were not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
