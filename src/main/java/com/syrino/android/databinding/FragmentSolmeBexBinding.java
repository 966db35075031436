/*
 * Binds the fragment_solme_bex layout, whose root is a CoordinatorLayout, to typed fields. Four
 * plain children are kept as found. Six included sections are found as views and then wrapped by
 * their own binding classes' bind methods. Both inflate overloads end in bind, which checks ten
 * ids in a fixed order inside a labeled block and leaves it at the first one not found. The
 * binding is built only after every lookup and nested bind has run, so a returned instance has no
 * null field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.syrino.android.R;

/**
 * Binding for fragment_solme_bex.
 */
public final class FragmentSolmeBexBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final MotionLayout facadeMotionLayout;

  /**
   * Holds a binding wrapped around the view found under floating_action_button, not that view
   * itself.
   */
  @NonNull
  public final ComponentFloatingActionButtonBinding floatingActionButton;

  @NonNull
  public final ComponentSpaceHeaderBinding spaceHeaderComponent;

  @NonNull
  public final ComponentButtonBinding spaceJoinButton;

  @NonNull
  public final ComponentTabLayoutBinding tabLayoutComponent;

  @NonNull
  public final ComponentTitleBinding titleComponent;

  /**
   * Kept as a plain View, unlike title_component next to it, which is wrapped in a binding.
   */
  @NonNull
  public final View titleComponentBackground;

  @NonNull
  public final ComponentViewPagerBinding viewPagerComponent;

  /**
   * Stores the references without checking them. Only the bind path below guarantees that each one
   * was actually found.
   */
  public FragmentSolmeBexBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView backgroundImageView, @NonNull MotionLayout facadeMotionLayout, @NonNull ComponentFloatingActionButtonBinding floatingActionButton, @NonNull ComponentSpaceHeaderBinding spaceHeaderComponent, @NonNull ComponentButtonBinding spaceJoinButton, @NonNull ComponentTabLayoutBinding tabLayoutComponent, @NonNull ComponentTitleBinding titleComponent, @NonNull View titleComponentBackground, @NonNull ComponentViewPagerBinding viewPagerComponent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.facadeMotionLayout = facadeMotionLayout;
    this.floatingActionButton = floatingActionButton;
    this.spaceHeaderComponent = spaceHeaderComponent;
    this.spaceJoinButton = spaceJoinButton;
    this.tabLayoutComponent = tabLayoutComponent;
    this.titleComponent = titleComponent;
    this.titleComponentBackground = titleComponentBackground;
    this.viewPagerComponent = viewPagerComponent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent's layout params but without attaching, so bind receives this
    // layout's own root rather than the parent. Attaching is done once below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_solme_bex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeBexBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves the failing id in id. For example,
    // if app_bar_layout is found but background_image_view is not, the second break exits with id
    // equal to R.id.background_image_view, and the exception names that id.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.facade_motion_layout;
      MotionLayout facadeMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (facadeMotionLayout == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      View floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found. Its nested bind therefore runs before
      // the remaining ids in this block are checked.
      ComponentFloatingActionButtonBinding binding_floatingActionButton = ComponentFloatingActionButtonBinding.bind(floatingActionButton);

      id = R.id.space_header_component;
      View spaceHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderComponent == null) {
        break missingId;
      }
      ComponentSpaceHeaderBinding binding_spaceHeaderComponent = ComponentSpaceHeaderBinding.bind(spaceHeaderComponent);

      id = R.id.space_join_button;
      View spaceJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceJoinButton == null) {
        break missingId;
      }
      ComponentButtonBinding binding_spaceJoinButton = ComponentButtonBinding.bind(spaceJoinButton);

      id = R.id.tab_layout_component;
      View tabLayoutComponent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutComponent == null) {
        break missingId;
      }
      ComponentTabLayoutBinding binding_tabLayoutComponent = ComponentTabLayoutBinding.bind(tabLayoutComponent);

      id = R.id.title_component;
      View titleComponent = ViewBindings.findChildViewById(rootView, id);
      if (titleComponent == null) {
        break missingId;
      }
      ComponentTitleBinding binding_titleComponent = ComponentTitleBinding.bind(titleComponent);

      // This is the one lookup between title_component and view_pager_component that is not
      // wrapped afterward.
      id = R.id.title_component_background;
      View titleComponentBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleComponentBackground == null) {
        break missingId;
      }

      id = R.id.view_pager_component;
      View viewPagerComponent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerComponent == null) {
        break missingId;
      }
      ComponentViewPagerBinding binding_viewPagerComponent = ComponentViewPagerBinding.bind(viewPagerComponent);

      // The cast requires the layout's root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentSolmeBexBinding((CoordinatorLayout) rootView, appBarLayout, backgroundImageView, facadeMotionLayout, binding_floatingActionButton, binding_spaceHeaderComponent, binding_spaceJoinButton, binding_tabLayoutComponent, binding_titleComponent, titleComponentBackground, binding_viewPagerComponent);
    }
    // Turns the numeric id into its resource name, such as package:id/title_component, so the
    // error shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
