/*
 * Holds typed references to the collapsing header built from component_dynamic_title_header: an
 * app bar with a collapsing toolbar, background and avatar images, badges, expanded and collapsed
 * titles, side buttons and a play button. inflate turns the layout into views and hands the root
 * to bind. bind casts the root and then resolves fourteen children in a fixed order, stopping at
 * the first one that is missing. Callers get either a binding with every field filled or an
 * exception naming the missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_dynamic_title_header.
 */
public final class ComponentDynamicTitleHeaderBinding implements ViewBinding {
  /**
   * The root typed as LinearLayout. It is the same view object as appBarLayout, since bind fills
   * both from the one rootView.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a child lookup: this is the root view itself, cast to AppBarLayout, so no id check guards
   * it.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AsyncRoundedImageView avatar;

  @NonNull
  public final FrameLayout avatarAndTagLayout;

  @NonNull
  public final AsyncRoundedImageView backgroundImage;

  @NonNull
  public final FrameLayout barLayout;

  @NonNull
  public final BadgeView bottomBadge;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView expandedContext;

  @NonNull
  public final CustomTextView expandedTitle;

  @NonNull
  public final ImageView leftButton;

  /**
   * Typed as a plain View, as divider is, so only View methods are available without a cast.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BadgeView topBadge;

  /**
   * Stores the references without checking them. The non-null guarantee comes from bind, so code
   * calling this constructor directly must pass real views in this exact order.
   */
  public ComponentDynamicTitleHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull AsyncRoundedImageView avatar, @NonNull FrameLayout avatarAndTagLayout, @NonNull AsyncRoundedImageView backgroundImage, @NonNull FrameLayout barLayout, @NonNull BadgeView bottomBadge, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View divider, @NonNull CustomTextView expandedContext, @NonNull CustomTextView expandedTitle, @NonNull ImageView leftButton, @NonNull View playButton, @NonNull ImageView rightButton, @NonNull CustomTextView title, @NonNull BadgeView topBadge) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.avatarAndTagLayout = avatarAndTagLayout;
    this.backgroundImage = backgroundImage;
    this.barLayout = barLayout;
    this.bottomBadge = bottomBadge;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.divider = divider;
    this.expandedContext = expandedContext;
    this.expandedTitle = expandedTitle;
    this.leftButton = leftButton;
    this.playButton = playButton;
    this.rightButton = rightButton;
    this.title = title;
    this.topBadge = topBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. When attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_dynamic_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDynamicTitleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not an AppBarLayout fails with
      // ClassCastException rather than the missing-id exception below. AppBarLayout extends
      // LinearLayout, which lets the same view also pass the LinearLayout cast at the return.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // Each step writes id first and then searches rootView's descendants. A null result breaks
      // out with id still naming that view, and no later id is checked. For example, if bar_layout
      // is absent, avatar, avatar_and_tag_layout and background_image are found, bar_layout sets
      // id and breaks, and collapsing_toolbar_layout is never searched.
      id = R.id.avatar;
      AsyncRoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_and_tag_layout;
      FrameLayout avatarAndTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarAndTagLayout == null) {
        break missingId;
      }

      id = R.id.background_image;
      AsyncRoundedImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      FrameLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.bottom_badge;
      BadgeView bottomBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomBadge == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expanded_context;
      CustomTextView expandedContext = ViewBindings.findChildViewById(rootView, id);
      if (expandedContext == null) {
        break missingId;
      }

      id = R.id.expanded_title;
      CustomTextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_badge;
      BadgeView topBadge = ViewBindings.findChildViewById(rootView, id);
      if (topBadge == null) {
        break missingId;
      }

      return new ComponentDynamicTitleHeaderBinding((LinearLayout) rootView, appBarLayout, avatar, avatarAndTagLayout, backgroundImage, barLayout, bottomBadge, collapsingToolbarLayout, divider, expandedContext, expandedTitle, leftButton, playButton, rightButton, title, topBadge);
    }
    // Turns the numeric id into its full resource name, such as package:id/bar_layout, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
