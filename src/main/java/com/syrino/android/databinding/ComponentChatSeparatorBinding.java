/*
 * Binds the chat separator, a LinearLayout root with one CustomTextView named timestamp. inflate
 * builds R.layout.component_chat_separator and calls bind, which returns both views or throws if
 * timestamp is absent.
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
 * Binding for component_chat_separator.
 */
public final class ComponentChatSeparatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.timestamp, not timestamp_text; the two IDs are different.
   */
  @NonNull
  public final CustomTextView timestamp;

  public ComponentChatSeparatorBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView timestamp) {
    this.rootView = rootView;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the returned separator is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the separator's root because it is not told to attach, and bind then
    // casts that root.
    View root = inflater.inflate(R.layout.component_chat_separator, parent, false);
    // addView requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single required lookup; a null result jumps to the throw below.
      id = R.id.timestamp;
      CustomTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The separator's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ComponentChatSeparatorBinding((LinearLayout) rootView, timestamp);
    }
    // This can only name R.id.timestamp's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
