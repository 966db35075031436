/*
 * Holds typed references to component_action_bar: cheer and comment buttons of an icon-with-text
 * type and a plain more button, under a LinearLayout root. inflate routes through bind, which
 * checks the ids in a fixed order and throws on the first one absent.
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
import com.syrino.android.ui.views.IconWithTextView;

/**
 * Binding for component_action_bar.
 */
public final class ComponentActionBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconWithTextView cheerButton;

  @NonNull
  public final IconWithTextView commentButton;

  /**
   * Typed as View only, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View moreButton;

  public ComponentActionBarBinding(@NonNull LinearLayout rootView, @NonNull IconWithTextView cheerButton, @NonNull IconWithTextView commentButton, @NonNull View moreButton) {
    this.rootView = rootView;
    this.cheerButton = cheerButton;
    this.commentButton = commentButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps bind working on the layout's root. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cheer, comment, more. If several ids are absent, only the first in this order is
    // reported; for example, missing comment and more gives a message naming comment_button.
    missingId: {
      id = R.id.cheer_button;
      IconWithTextView cheerButton = ViewBindings.findChildViewById(rootView, id);
      if (cheerButton == null) {
        break missingId;
      }

      id = R.id.comment_button;
      IconWithTextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new ComponentActionBarBinding((LinearLayout) rootView, cheerButton, commentButton, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
