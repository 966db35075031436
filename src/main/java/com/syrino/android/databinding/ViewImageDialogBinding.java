/*
 * Wraps the view_image_dialog layout: a FrameLayout root holding back and more buttons, an
 * AsyncRoundedImageView and a ProgressBar. inflate builds the tree and passes its root to bind.
 * bind resolves the four ids in a fixed order and either returns the binding or throws for the
 * first id not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;

/**
 * Binding for view_image_dialog.
 */
public final class ViewImageDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final AsyncRoundedImageView fullImageView;

  @NonNull
  public final View moreButton;

  @NonNull
  public final ProgressBar progressBar;

  public ViewImageDialogBinding(@NonNull FrameLayout rootView, @NonNull View backButton, @NonNull AsyncRoundedImageView fullImageView, @NonNull View moreButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fullImageView = fullImageView;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the inflated FrameLayout instead of parent; parent only
    // supplies layout params until addView attaches it.
    View root = inflater.inflate(R.layout.view_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so a break leaves it on the missing view; if only
      // more_button is absent, the message names more_button.
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.full_image_view;
      AsyncRoundedImageView fullImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullImageView == null) {
        break missingId;
      }

      id = R.id.more_button;
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Lookups run only below this root, so a progress_bar id used in other layouts cannot be
      // matched here.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new ViewImageDialogBinding((FrameLayout) rootView, backButton, fullImageView, moreButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
