/*
 * Gives typed access to the spaceAvatar image and spaceName text of the component_space_list_item
 * layout. The inflate methods build the tree and call bind, which requires both ids beneath the
 * root LinearLayout. It looks up spaceAvatar first and throws naming whichever id is missing
 * first.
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

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_space_list_item.
 */
public final class ComponentSpaceListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * An AsyncImageView here, while ComponentSpaceSelectedBinding uses AvatarView under the same
   * space_avatar id.
   */
  @NonNull
  public final AsyncImageView spaceAvatar;

  @NonNull
  public final CustomTextView spaceName;

  public ComponentSpaceListItemBinding(@NonNull LinearLayout rootView, @NonNull AsyncImageView spaceAvatar, @NonNull CustomTextView spaceName) {
    this.rootView = rootView;
    this.spaceAvatar = spaceAvatar;
    this.spaceName = spaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.component_space_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space_avatar;
      AsyncImageView spaceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvatar == null) {
        break missingId;
      }

      // Reached only after space_avatar was found. A missing space_name is still reported even
      // though the avatar lookup succeeded.
      id = R.id.space_name;
      CustomTextView spaceName = ViewBindings.findChildViewById(rootView, id);
      if (spaceName == null) {
        break missingId;
      }

      // Both views are non-null here, and the root cast requires a LinearLayout.
      return new ComponentSpaceListItemBinding((LinearLayout) rootView, spaceAvatar, spaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
