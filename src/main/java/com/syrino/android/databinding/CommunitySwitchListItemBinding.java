/*
 * Gives typed access to the views of the community_switch_list_item layout, whose root is a
 * RelativeLayout. The inflate overloads build that tree from the layout and pass it to bind. bind
 * looks up five children by id in a fixed order and builds the binding only when all of them
 * exist. Otherwise it throws, naming the first id that was not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class CommunitySwitchListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and filled in bind by casting the passed view, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final AsyncCircularImageView communityIcon;

  @NonNull
  public final CustomTextView communityTextview;

  @NonNull
  public final FrameLayout imageContainer;

  /**
   * Stores references without checking them, so the guarantee that every field is non-null comes
   * from bind.
   */
  public CommunitySwitchListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionIcon, @NonNull FrameLayout actionLayout,
      @NonNull AsyncCircularImageView communityIcon, @NonNull CustomTextView communityTextview,
      @NonNull FrameLayout imageContainer) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionLayout = actionLayout;
    this.communityIcon = communityIcon;
    this.communityTextview = communityTextview;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunitySwitchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunitySwitchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can supply layout params, but attaching is left to
    // addView below; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.community_switch_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunitySwitchListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so the throw below reports the exact view that
    // stopped bind. For example, if action_icon and action_layout exist but community_icon does
    // not, the message names community_icon.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_layout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.community_icon;
      AsyncCircularImageView communityIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityIcon == null) {
        break missingId;
      }

      id = R.id.community_textview;
      CustomTextView communityTextview = ViewBindings.findChildViewById(rootView, id);
      if (communityTextview == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed. The root cast requires the layout's root to be
      // a RelativeLayout.
      return new CommunitySwitchListItemBinding((RelativeLayout) rootView, actionIcon, actionLayout,
          communityIcon, communityTextview, imageContainer);
    }
    // Converts the numeric id to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
