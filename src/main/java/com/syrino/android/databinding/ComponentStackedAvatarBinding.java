/*
 * Wraps a LinearLayout whose single required child is a PrefixedStackedAvatarView, exposed as
 * stackedAvatar. The inflate overloads build the layout and delegate to bind, which throws if that
 * child is absent.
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
import com.syrino.android.ui.views.PrefixedStackedAvatarView;

/**
 * Binding for component_stacked_avatar.
 */
public final class ComponentStackedAvatarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PrefixedStackedAvatarView stackedAvatar;

  public ComponentStackedAvatarBinding(@NonNull LinearLayout rootView, @NonNull PrefixedStackedAvatarView stackedAvatar) {
    this.rootView = rootView;
    this.stackedAvatar = stackedAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, not the avatar view.
    return rootView;
  }

  @NonNull
  public static ComponentStackedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStackedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added with
    // parent.addView after being inflated unattached.
    View root = inflater.inflate(R.layout.component_stacked_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStackedAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break can only mean stacked_avatar is missing, and the exception
      // message names it.
      id = R.id.stacked_avatar;
      PrefixedStackedAvatarView stackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ComponentStackedAvatarBinding((LinearLayout) rootView, stackedAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
