/*
 * Wraps a bundle card layout so callers get typed references to its LinearLayout root and ten
 * child views without repeated lookups. There are two ways to get an instance. inflate builds the
 * tree from R.layout.component_bundle_card and passes it to bind. bind can also be called on a
 * tree inflated elsewhere. bind resolves every child by ID in a fixed order and either returns a
 * fully populated instance or throws, so no field of a returned object is null.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PrefixedStackedAvatarView;
import com.syrino.android.ui.views.PriceView;

/**
 * Binding for component_bundle_card.
 */
public final class ComponentBundleCardBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which is cast to LinearLayout only after all ten lookups
   * succeed. A root of another type then fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final PrefixedStackedAvatarView avatars;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final AsyncImageView image;

  @NonNull
  public final ButtonView moreDetailsButton;

  @NonNull
  public final View playButton;

  @NonNull
  public final PriceView price;

  @NonNull
  public final BadgeView purchasedBadge;

  @NonNull
  public final CustomTextView salesPitch;

  @NonNull
  public final CustomTextView title;

  /**
   * Stores the arguments without checking them. Only bind guarantees that each one was actually
   * found in the tree.
   */
  public ComponentBundleCardBinding(@NonNull LinearLayout rootView, @NonNull ButtonView actionButton, @NonNull PrefixedStackedAvatarView avatars, @NonNull FrameLayout headerContainer, @NonNull AsyncImageView image, @NonNull ButtonView moreDetailsButton, @NonNull View playButton, @NonNull PriceView price, @NonNull BadgeView purchasedBadge, @NonNull CustomTextView salesPitch, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatars = avatars;
    this.headerContainer = headerContainer;
    this.image = image;
    this.moreDetailsButton = moreDetailsButton;
    this.playButton = playButton;
    this.price = price;
    this.purchasedBadge = purchasedBadge;
    this.salesPitch = salesPitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root attributes have nothing to be resolved against, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to that parent. attachToRoot
    // stays false because the inflater would otherwise return the parent instead of the card's own
    // root, and bind needs the card's root.
    View root = inflater.inflate(R.layout.component_bundle_card, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if an ID is missing the exception is thrown with the view
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ComponentBundleCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup. When a lookup fails, it still names the missing view for
    // the error message.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips construction and falls
    // through to the throw. Lookups run in field order, so if both avatars and title are absent,
    // only avatars is reported.
    missingId: {
      id = R.id.action_button;
      // Searches the root's descendants for this ID; null means the tree has no such view.
      ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatars;
      PrefixedStackedAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_details_button;
      ButtonView moreDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      // Looked up as a plain View, so a view of any class carrying this ID is accepted.
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.price;
      PriceView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purchased_badge;
      BadgeView purchasedBadge = ViewBindings.findChildViewById(rootView, id);
      if (purchasedBadge == null) {
        break missingId;
      }

      id = R.id.sales_pitch;
      CustomTextView salesPitch = ViewBindings.findChildViewById(rootView, id);
      if (salesPitch == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ComponentBundleCardBinding((LinearLayout) rootView, actionButton, avatars, headerContainer, image, moreDetailsButton, playButton, price, purchasedBadge, salesPitch, title);
    }
    // Converts the numeric ID into its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than returned as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
