/*
 * Binds the loading_button_layout, whose root is a RelativeLayout, to a text view, two image views
 * and a ProgressBar. Both inflate overloads build the tree and pass its root to bind. bind looks
 * up the four ids in order, stops at the first absent one, and otherwise returns a binding with
 * every field set.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for loading_button_layout.
 */
public final class LoadingButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView contentTextView;

  @NonNull
  public final ImageView iconCircularImage;

  @NonNull
  public final ImageView iconImageView;

  /**
   * The progress_bar id also appears in poll_percentage_row. Lookups here are scoped to this
   * binding's own root, so the two layouts do not pick up each other's bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  public LoadingButtonLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView contentTextView, @NonNull ImageView iconCircularImage, @NonNull ImageView iconImageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.iconCircularImage = iconCircularImage;
    this.iconImageView = iconImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind gets the RelativeLayout itself. Attaching is
    // then done manually only when requested, and a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.loading_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the code after this block, where id still names the failed
    // lookup.
    missingId: {
      id = R.id.content_text_view;
      CustomTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.icon_circular_image;
      ImageView iconCircularImage = ViewBindings.findChildViewById(rootView, id);
      if (iconCircularImage == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must actually be a RelativeLayout, or this cast throws after all four children
      // were found.
      return new LoadingButtonLayoutBinding((RelativeLayout) rootView, contentTextView, iconCircularImage, iconImageView, progressBar);
    }
    // If only progress_bar were absent, id would equal R.id.progress_bar here, and the message
    // would end with id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
