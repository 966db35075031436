/*
 * Binds component_navigation_button, exposing title and subtitle texts, two badges, a chevron
 * icon, a divider and a stacked avatar view. inflate produces the tree and bind resolves all seven
 * children in declaration order. The binding is built only when each child is found. A missing
 * child stops the search at that point and raises a NullPointerException naming its ID, so a
 * layout lacking any of these views cannot be bound.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binding for component_navigation_button.
 */
public final class ComponentNavigationButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * One of two BadgeView fields. badge_view and title_badge are distinct IDs and resolve to
   * separate views.
   */
  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final ImageView chevronIcon;

  /**
   * Typed as View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final StackedAvatarView stackedAvatarView;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final BadgeView titleBadge;

  @NonNull
  public final CustomTextView titleText;

  public ComponentNavigationButtonBinding(@NonNull LinearLayout rootView, @NonNull BadgeView badgeView, @NonNull ImageView chevronIcon, @NonNull View divider, @NonNull StackedAvatarView stackedAvatarView, @NonNull CustomTextView subtitleText, @NonNull BadgeView titleBadge, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.chevronIcon = chevronIcon;
    this.divider = divider;
    this.stackedAvatarView = stackedAvatarView;
    this.subtitleText = subtitleText;
    this.titleBadge = titleBadge;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment.
   */
  @NonNull
  public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. When attachment is requested, it is a separate addView on
   * parent after inflation.
   */
  @NonNull
  public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_navigation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNavigationButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so breaking out leaves id on the missing view.
    // For example, with badge_view through divider present but stacked_avatar_view absent, id ends
    // as R.id.stacked_avatar_view.
    missingId: {
      id = R.id.badge_view;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.chevron_icon;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stacked_avatar_view;
      StackedAvatarView stackedAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_badge;
      BadgeView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ComponentNavigationButtonBinding((LinearLayout) rootView, badgeView, chevronIcon, divider, stackedAvatarView, subtitleText, titleBadge, titleText);
    }
    // Resource name of the failing ID, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
