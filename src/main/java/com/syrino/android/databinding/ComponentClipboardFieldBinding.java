/*
 * Binds the clipboard field layout, giving typed access to a LinearLayout root, an icon-with-text
 * button, a plain gradient view and the text view to copy. Callers either inflate the layout or
 * pass an existing root to bind, which fails fast if any of the three children is absent.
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
import com.syrino.android.ui.views.IconWithTextView;

/**
 * Binding for component_clipboard_field.
 */
public final class ComponentClipboardFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconWithTextView clipboardButton;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View gradientEffectView;

  @NonNull
  public final CustomTextView textToCopy;

  public ComponentClipboardFieldBinding(@NonNull LinearLayout rootView, @NonNull IconWithTextView clipboardButton, @NonNull View gradientEffectView, @NonNull CustomTextView textToCopy) {
    this.rootView = rootView;
    this.clipboardButton = clipboardButton;
    this.gradientEffectView = gradientEffectView;
    this.textToCopy = textToCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentClipboardFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentClipboardFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while still returning the root itself.
    View root = inflater.inflate(R.layout.component_clipboard_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentClipboardFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order clipboard_button, gradient_effect_view, text_to_copy. The first one
    // that returns null stops the rest, and its id reaches the exception message.
    missingId: {
      id = R.id.clipboard_button;
      IconWithTextView clipboardButton = ViewBindings.findChildViewById(rootView, id);
      if (clipboardButton == null) {
        break missingId;
      }

      id = R.id.gradient_effect_view;
      View gradientEffectView = ViewBindings.findChildViewById(rootView, id);
      if (gradientEffectView == null) {
        break missingId;
      }

      id = R.id.text_to_copy;
      CustomTextView textToCopy = ViewBindings.findChildViewById(rootView, id);
      if (textToCopy == null) {
        break missingId;
      }

      return new ComponentClipboardFieldBinding((LinearLayout) rootView, clipboardButton, gradientEffectView, textToCopy);
    }
    // Reached only through a break, so id always holds one of the three ids just looked up, and
    // getResourceName can name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
