/*
 * Holds typed references to the views of the component_link layout so callers skip repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * required child by ID and, if any is absent, fails with that ID's resource name. The fields are
 * final and set once in the constructor, so a binding always points at the tree it was built from.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_link.
 */
public final class ComponentLinkBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout, so a tree with another
   * root type throws ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncCircularImageView leftImage;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  public ComponentLinkBinding(@NonNull ConstraintLayout rootView, @NonNull AsyncCircularImageView leftImage, @NonNull ImageView rightIcon, @NonNull SpinnerView spinner, @NonNull CustomTextView subtitleText, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightIcon = rightIcon;
    this.spinner = spinner;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that parent only supplies layout params. It then adds the root
   * by hand when asked, which means a non-null parent is needed whenever attachToParent is true.
   */
  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first view not found.
    // For example, if left_image and right_icon exist but spinner does not, the block exits with
    // id set to R.id.spinner.
    missingId: {
      id = R.id.left_image;
      AsyncCircularImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ComponentLinkBinding((ConstraintLayout) rootView, leftImage, rightIcon, spinner, subtitleText, titleText);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
