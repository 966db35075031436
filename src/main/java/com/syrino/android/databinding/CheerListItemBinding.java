/*
 * Gives typed access to the views of the cheer_list_item layout, whose root is a RelativeLayout.
 * inflate builds the tree from the layout and hands it to bind, which looks up each child by id in
 * a fixed order and stops at the first one that is missing. The root has two roles: it is stored
 * as rootView and also as parentLayout, and bind takes parentLayout from the passed view itself
 * rather than by lookup. A successful bind yields a binding with every field non-null.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class CheerListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatarImageView;

  @NonNull
  public final RelativeLayout cheerButtonLayout;

  @NonNull
  public final ImageView cheerIcon;

  @NonNull
  public final View endEmptySpace;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final CustomTextView moreTextView;

  /**
   * Refers to the same object as rootView, because bind fills both from the passed root.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final View startEmptySpace;

  public CheerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncCircularImageView avatarImageView, @NonNull RelativeLayout cheerButtonLayout,
      @NonNull ImageView cheerIcon, @NonNull View endEmptySpace,
      @NonNull RelativeLayout moreLayout, @NonNull CustomTextView moreTextView,
      @NonNull RelativeLayout parentLayout, @NonNull View startEmptySpace) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.cheerButtonLayout = cheerButtonLayout;
    this.cheerIcon = cheerIcon;
    this.endEmptySpace = endEmptySpace;
    this.moreLayout = moreLayout;
    this.moreTextView = moreTextView;
    this.parentLayout = parentLayout;
    this.startEmptySpace = startEmptySpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.cheer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheerListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so a break reports that view. For example,
    // if avatar_image_view is found but cheer_button_layout is not, the message names
    // cheer_button_layout.
    missingId: {
      id = R.id.avatar_image_view;
      AsyncCircularImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cheer_button_layout;
      RelativeLayout cheerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cheerButtonLayout == null) {
        break missingId;
      }

      id = R.id.cheer_icon;
      ImageView cheerIcon = ViewBindings.findChildViewById(rootView, id);
      if (cheerIcon == null) {
        break missingId;
      }

      id = R.id.end_empty_space;
      View endEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (endEmptySpace == null) {
        break missingId;
      }

      id = R.id.more_layout;
      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_text_view;
      CustomTextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      // Taken by cast instead of findChildViewById, because this view is the root itself and
      // findChildViewById searches only beneath the root. No id is set here, so a later break
      // still reports a real lookup.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.start_empty_space;
      View startEmptySpace = ViewBindings.findChildViewById(rootView, id);
      if (startEmptySpace == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The same root object is passed twice, once
      // as rootView and once as parentLayout.
      return new CheerListItemBinding((RelativeLayout) rootView, avatarImageView, cheerButtonLayout,
          cheerIcon, endEmptySpace, moreLayout, moreTextView, parentLayout, startEmptySpace);
    }
    // getResourceName converts the numeric id into its readable resource name, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
