/*
 * Holds typed references to component_avatar_bar: two arrow images and an MNRecyclerView, under a
 * LinearLayout root. inflate builds the tree and calls bind, which resolves the three ids in order
 * and throws, naming the first one absent.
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
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * Binding for component_avatar_bar.
 */
public final class ComponentAvatarBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  /**
   * Typed MNRecyclerView. A view of another type under recycler fails the assignment with a
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final MNRecyclerView recycler;

  @NonNull
  public final ImageView rightArrow;

  public ComponentAvatarBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftArrow, @NonNull MNRecyclerView recycler, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.recycler = recycler;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by addView hands bind the layout's own root. An attachToParent
    // of true requires a non-null parent.
    View root = inflater.inflate(R.layout.component_avatar_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarBarBinding bind(@NonNull View rootView) {
    int id;
    // The order is left_arrow, recycler, right_arrow, and only the first missing id reaches the
    // message.
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.recycler;
      MNRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout for this cast.
      return new ComponentAvatarBarBinding((LinearLayout) rootView, leftArrow, recycler, rightArrow);
    }
    // The message names the resource with its package prefix, for example ending in id/left_arrow
    // when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
