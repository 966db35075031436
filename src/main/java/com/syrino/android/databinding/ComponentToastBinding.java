/*
 * Binds the component_toast layout: a FrameLayout root plus a CustomTextView found under it by the
 * toast_text ID. Inflation always ends in bind, which resolves that child and either builds the
 * binding or throws with the missing ID's resource name. textComponent and rootView end up as the
 * same FrameLayout object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentToastBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root view once for this field and again for rootView.
   */
  @NonNull
  public final FrameLayout textComponent;

  @NonNull
  public final CustomTextView toastText;

  public ComponentToastBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout textComponent, @NonNull CustomTextView toastText) {
    this.rootView = rootView;
    this.textComponent = textComponent;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes this return the inflated root, not the parent; a
    // non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.component_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentToastBinding bind(@NonNull View rootView) {
    FrameLayout textComponent = (FrameLayout) rootView;

    int id;
    // The labelled block sends every failed lookup to one error path, and id always holds the ID
    // of the lookup that failed.
    missingId: {
      id = R.ViewIds.toast_text;
      // Searches the views below rootView for this ID and yields null when none matches, which
      // breaks to the error below.
      CustomTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ComponentToastBinding((FrameLayout) rootView, textComponent, toastText);
    }
    // Converts the numeric ID into its package:type/entry resource name so the exception text
    // identifies which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
