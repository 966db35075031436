/*
 * Binds the chat typing layout, a LinearLayout root with one required text view, and exposes both
 * through final fields; inflate builds the view tree and hands it to bind.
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
 * Binding for component_chat_typing.
 */
public final class ComponentChatTypingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView indicatorText;

  public ComponentChatTypingBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView indicatorText) {
    this.rootView = rootView;
    this.indicatorText = indicatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatTypingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws NullPointerException. The inflate
   * call itself passes false so it returns the inflated root, not parent.
   */
  @NonNull
  public static ComponentChatTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_chat_typing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatTypingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_text;
      CustomTextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and this happens
      // only after the child lookup has already passed.
      return new ComponentChatTypingBinding((LinearLayout) rootView, indicatorText);
    }
    // getResourceName gives the qualified name of the id stored last, which here can only be
    // indicator_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
