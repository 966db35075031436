/*
 * Holds typed references to the attributionText, avatarImage, checkboxIcon and userNameText views
 * of the component_selectable_member_list_item layout. The inflate overloads create the view tree
 * and hand it to bind, which must find all four ids beneath the root. The constructor stores them
 * in final fields, so one binding keeps pointing at the same views.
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
 * Binding for component_selectable_member_list_item.
 */
public final class ComponentSelectableMemberListItemBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the item. getRoot returns this same object, which is what a
   * caller places in its container.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView attributionText;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final CustomTextView userNameText;

  public ComponentSelectableMemberListItemBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView attributionText, @NonNull AvatarView avatarImage, @NonNull ImageView checkboxIcon, @NonNull CustomTextView userNameText) {
    this.rootView = rootView;
    this.attributionText = attributionText;
    this.avatarImage = avatarImage;
    this.checkboxIcon = checkboxIcon;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_selectable_member_list_item, parent, false);
    // Adding the root after inflation, rather than letting the inflater attach it, keeps the
    // return value as the item root instead of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSelectableMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order and stop at the first null. Because findChildViewById
    // returns the type the local variable expects, a view of the wrong class fails at that
    // assignment with ClassCastException.
    missingId: {
      id = R.id.attribution_text;
      CustomTextView attributionText = ViewBindings.findChildViewById(rootView, id);
      if (attributionText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkbox_icon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      CustomTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      return new ComponentSelectableMemberListItemBinding((LinearLayout) rootView, attributionText, avatarImage, checkboxIcon, userNameText);
    }
    // Resolves the failing numeric id to its resource name, such as the entry for checkbox_icon,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
