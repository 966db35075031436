/*
 * Binds the clearIcon image, spaceAvatar and spaceName views of the component_space_selected
 * layout to final fields. Inflation passes the tree to bind, which finds the three ids in order
 * under the root LinearLayout. It returns a binding, or throws naming the first id that no
 * descendant carries.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_space_selected.
 */
public final class ComponentSpaceSelectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Shares the space_avatar id with ComponentSpaceListItemBinding but is typed AvatarView here, so
   * this layout must hold an AvatarView under that id.
   */
  @NonNull
  public final AvatarView spaceAvatar;

  @NonNull
  public final CustomTextView spaceName;

  public ComponentSpaceSelectedBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIcon, @NonNull AvatarView spaceAvatar, @NonNull CustomTextView spaceName) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.spaceAvatar = spaceAvatar;
    this.spaceName = spaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below by addView, so inflation itself never adds the root to parent.
    View root = inflater.inflate(R.layout.component_space_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clear_icon is checked first, so if both it and space_name are absent, the exception names
      // clear_icon.
      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.space_avatar;
      AvatarView spaceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvatar == null) {
        break missingId;
      }

      id = R.id.space_name;
      CustomTextView spaceName = ViewBindings.findChildViewById(rootView, id);
      if (spaceName == null) {
        break missingId;
      }

      return new ComponentSpaceSelectedBinding((LinearLayout) rootView, clearIcon, spaceAvatar, spaceName);
    }
    // getResourceName maps the failed id to its entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
