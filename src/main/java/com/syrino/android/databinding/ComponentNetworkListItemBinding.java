/*
 * Binds component_network_list_item, giving final references to its action icon, network icon and
 * network text view. inflate builds the tree and passes it to bind. bind requires all three views
 * and a LinearLayout root, and otherwise throws with the missing view's resource name.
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
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_network_list_item.
 */
public final class ComponentNetworkListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  /**
   * Typed as AsyncRoundedImageView here. The search result item binding finds an AvatarView under
   * the same network_icon ID, so the field type depends on which layout is bound.
   */
  @NonNull
  public final AsyncRoundedImageView networkIcon;

  @NonNull
  public final CustomTextView networkTextview;

  public ComponentNetworkListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon, @NonNull AsyncRoundedImageView networkIcon, @NonNull CustomTextView networkTextview) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.networkIcon = networkIcon;
    this.networkTextview = networkTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNetworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root's layout params are resolved against parent if one is given. Attaching happens only
   * through the explicit addView.
   */
  @NonNull
  public static ComponentNetworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_network_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNetworkListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup, and id keeps the ID being searched
    // when the break happened.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.network_icon;
      AsyncRoundedImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_textview;
      CustomTextView networkTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkTextview == null) {
        break missingId;
      }

      // Reached only when action_icon, network_icon and network_textview were all found.
      return new ComponentNetworkListItemBinding((LinearLayout) rootView, actionIcon, networkIcon, networkTextview);
    }
    // Builds the exception text from the ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
