/*
 * Binds the component_image_title layout: a linear-layout root with eight named descendants, which
 * become final fields. They are an avatar, a badge, context and title text views, an image with
 * its frame layout and play button, and an upper relative layout. inflate builds the tree and
 * passes it to bind. bind looks up the eight ids in a fixed order and returns a binding only when
 * every one is found; otherwise it throws, naming the first absent id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentImageTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatar;

  @NonNull
  public final BadgeView badgeLayout;

  @NonNull
  public final CustomTextView context;

  @NonNull
  public final AsyncImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final RelativeLayout upperLayout;

  public ComponentImageTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncCircularImageView avatar, @NonNull BadgeView badgeLayout,
      @NonNull CustomTextView context, @NonNull AsyncImageView image,
      @NonNull FrameLayout imageLayout, @NonNull ImageView playButton,
      @NonNull CustomTextView title, @NonNull RelativeLayout upperLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeLayout = badgeLayout;
    this.context = context;
    this.image = image;
    this.imageLayout = imageLayout;
    this.playButton = playButton;
    this.title = title;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. False keeps root as the inflated linear layout
    // rather than the parent. The manual attach below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.component_image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each lookup overwrites id before searching. Suppose avatar, badge_layout and context resolve
    // but image does not. The break leaves with id holding image's id, and image_layout,
    // play_button, title and upper_layout are never searched.
    missingId: {
      id = R.ViewIds.avatar;
      AsyncCircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.ViewIds.badge_layout;
      BadgeView badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.context;
      // The local named context holds a CustomTextView found under the context id. It is not an
      // Android Context.
      CustomTextView context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.ViewIds.image;
      AsyncImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.ViewIds.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.play_button;
      // The result is typed as plain ImageView, so any ImageView subclass at this id is accepted.
      // A view of another type fails with ClassCastException at the assignment.
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.ViewIds.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.ViewIds.upper_layout;
      RelativeLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout,
      // even after all eight lookups succeed.
      return new ComponentImageTitleBinding((LinearLayout) rootView, avatar, badgeLayout, context,
          image, imageLayout, playButton, title, upperLayout);
    }
    // getResourceName converts the failed lookup's id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
