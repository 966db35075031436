/*
 * Binds the compose_view_layout layout, whose root is a ComposeView. bind casts that root once and
 * stores it in both rootView and composeView, so both fields are the same view and no child lookup
 * is done. Both inflate overloads end in bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;

public final class ComposeViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  /**
   * Same object as rootView; the layout's root fills this field.
   */
  @NonNull
  public final ComposeView composeView;

  public ComposeViewLayoutBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ComposeView root rather than the parent;
    // attachment, if requested, happens next.
    View root = inflater.inflate(R.layout.compose_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeViewLayoutBinding bind(@NonNull View rootView) {
    // Null input throws with the parameter name before the ComposeView cast, which fails for a
    // root of any other type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView composeView = (ComposeView) rootView;

    return new ComposeViewLayoutBinding((ComposeView) rootView, composeView);
  }
}
