/*
 * Wraps a LinearLayout with one required CustomTextView child exposed as titleText. inflate builds
 * the layout and hands the root to bind, which either returns an instance with titleText set or
 * throws naming the missing id.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_start_new_chat.
 */
public final class ComponentStartNewChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Assigns both views without checks; callers using it directly must supply non-null views
   * themselves.
   */
  public ComponentStartNewChatBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStartNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStartNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root keeps parent-derived layout params; attachment then happens
    // on the next line only when requested.
    View root = inflater.inflate(R.layout.component_start_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStartNewChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view with this id but of another type throws ClassCastException at this assignment
      // rather than reaching the null check.
      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ComponentStartNewChatBinding((LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
