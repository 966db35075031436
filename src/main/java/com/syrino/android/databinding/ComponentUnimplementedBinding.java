/*
 * Binds the component_unimplemented layout: a LinearLayout root holding a CustomTextView for
 * debug_message and an IconView for dismiss_icon. bind looks these up in that fixed order and
 * stops at the first one absent, throwing with that ID's resource name; only when both are found
 * is the root cast and the binding built.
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
import com.syrino.android.ui.views.IconView;

public final class ComponentUnimplementedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Located under the root by the debug_message ID; bind requires it before it looks for
   * dismissIcon.
   */
  @NonNull
  public final CustomTextView debugMessage;

  @NonNull
  public final IconView dismissIcon;

  public ComponentUnimplementedBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView debugMessage, @NonNull IconView dismissIcon) {
    this.rootView = rootView;
    this.debugMessage = debugMessage;
    this.dismissIcon = dismissIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUnimplementedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentUnimplementedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout's root rather than the parent; a requested
    // attachment is done manually afterwards.
    View root = inflater.inflate(R.layout.component_unimplemented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUnimplementedBinding bind(@NonNull View rootView) {

    int id;
    // id is reassigned before each lookup, so on breaking out it names the first view not found.
    // If both views are missing, the error names debug_message, because that lookup runs first.
    missingId: {
      id = R.ViewIds.debug_message;
      CustomTextView debugMessage = ViewBindings.findChildViewById(rootView, id);
      if (debugMessage == null) {
        break missingId;
      }

      // Reached only after debugMessage was found; a failure here reports dismiss_icon.
      id = R.ViewIds.dismiss_icon;
      IconView dismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (dismissIcon == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a missing child is reported before a root of the wrong
      // type.
      return new ComponentUnimplementedBinding((LinearLayout) rootView, debugMessage, dismissIcon);
    }
    // Maps the failing ID back to its resource name to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
