/*
 * Gives typed access to the action button, content text view and spinner of error_fragment, whose
 * root must be a LinearLayout. inflate creates the tree, optionally adds it to a parent, and
 * passes the root to bind. bind finds the three child ids in order, casts the root, and only then
 * constructs the holder, so every field is non-null afterwards.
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
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for error_fragment.
 */
public final class ErrorFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which lets getRoot return that type without a cast at the call site.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final SpinnerView spinner;

  /**
   * actionButton and contentTextview are both CustomTextView, so their positions must match the
   * call in bind or the fields are swapped without a compile error.
   */
  public ErrorFragmentBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView actionButton, @NonNull CustomTextView contentTextview, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentTextview = contentTextview;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being resolved, so a break carries the first missing one to the throw below.
    missingId: {
      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast is the only root check; a root of another class throws ClassCastException here
      // after all three child lookups have succeeded.
      return new ErrorFragmentBinding((LinearLayout) rootView, actionButton, contentTextview, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
