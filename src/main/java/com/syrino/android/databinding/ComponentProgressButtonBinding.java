/*
 * Binds the progress button layout, caching eleven child views under a LinearLayout root. These
 * include three FrameLayout containers, two images, a ProgressBar, a SpinnerView and two text
 * views. Either inflate overload inflates the layout and calls bind. bind finds the children in
 * alphabetical id order and throws a NullPointerException naming the first missing one. Nothing is
 * looked up again after construction, so callers reuse these references for the life of the view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_progress_button.
 */
public final class ComponentProgressButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconSpinnerLayout;

  @NonNull
  public final FrameLayout imageLayout;

  /**
   * Declared as View rather than a specific class, so any view type in the layout satisfies it,
   * but callers must cast to use anything beyond View.
   */
  @NonNull
  public final View photo;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AsyncRoundedImageView progressButtonImage;

  @NonNull
  public final ImageView rightIconImageview;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final FrameLayout textLayout;

  @NonNull
  public final CustomTextView titleTextview;

  /**
   * Several parameters share a type, such as the three FrameLayouts and the two CustomTextViews.
   * Reordering them here or in the call in bind would still compile but assign the wrong views, so
   * the order must stay the same in both places.
   */
  public ComponentProgressButtonBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconSpinnerLayout, @NonNull FrameLayout imageLayout, @NonNull View photo, @NonNull ImageView playIcon, @NonNull ProgressBar progressBar, @NonNull AsyncRoundedImageView progressButtonImage, @NonNull ImageView rightIconImageview, @NonNull SpinnerView spinner, @NonNull CustomTextView subtitleTextview, @NonNull FrameLayout textLayout, @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.iconSpinnerLayout = iconSpinnerLayout;
    this.imageLayout = imageLayout;
    this.photo = photo;
    this.playIcon = playIcon;
    this.progressBar = progressBar;
    this.progressButtonImage = progressButtonImage;
    this.rightIconImageview = rightIconImageview;
    this.spinner = spinner;
    this.subtitleTextview = subtitleTextview;
    this.textLayout = textLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it shapes the root's layout params. It is added to parent only when
    // attachToParent is true, and addView then requires parent to be non-null.
    View root = inflater.inflate(R.layout.component_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven steps sets id before searching and breaks out on null. As a result, id
    // after the block is the first missing view in this order, not necessarily the only one.
    missingId: {
      id = R.id.icon_spinner_layout;
      FrameLayout iconSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_button_image;
      AsyncRoundedImageView progressButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonImage == null) {
        break missingId;
      }

      id = R.id.right_icon_imageview;
      ImageView rightIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.text_layout;
      FrameLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The argument order matches the constructor exactly. Casting rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ComponentProgressButtonBinding((LinearLayout) rootView, iconSpinnerLayout, imageLayout, photo, playIcon, progressBar, progressButtonImage, rightIconImageview, spinner, subtitleTextview, textLayout, titleTextview);
    }
    // Example: if every view through right_icon_imageview is found but spinner is not, id holds
    // R.id.spinner and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
