/*
 * Wraps the component_link_edit layout in a binding whose final fields point at its error text,
 * favicon, input field, input container and spinner. Inflation always goes through bind, which
 * resolves each required view by ID in a fixed order. If one is missing, bind throws a
 * NullPointerException naming the first missing one. Callers get the root as a LinearLayout
 * through getRoot.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_link_edit.
 */
public final class ComponentLinkEditBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so binding a tree with another root type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final AsyncRoundedImageView favicon;

  @NonNull
  public final CustomEditText input;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final SpinnerView spinner;

  public ComponentLinkEditBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView errorText, @NonNull AsyncRoundedImageView favicon, @NonNull CustomEditText input, @NonNull FrameLayout inputLayout, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.favicon = favicon;
    this.input = input;
    this.inputLayout = inputLayout;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating a detached tree with no parent.
   */
  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root by itself. parent only shapes the root's layout params,
   * and the root is added afterward only when attachToParent is true.
   */
  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_link_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is updated
    // before each search so it names the view that was not found; for example, a missing input
    // leaves id at R.id.input after error_text and favicon were found.
    missingId: {
      id = R.id.error_text;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.favicon;
      AsyncRoundedImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.input;
      CustomEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentLinkEditBinding((LinearLayout) rootView, errorText, favicon, input, inputLayout, spinner);
    }
    // getResourceName gives the package-qualified name for the ID, which is used in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
