/*
 * Holds typed references to the nine child views of component_attribution, all below a
 * LinearLayout root. They are a badge, three circular images, a frame container, a more-menu
 * button, and title, subtitle and tag texts. The inflate overloads build the tree and pass it to
 * bind, which looks up the nine ids one after another and constructs the holder only when all are
 * found. A missing id ends the search at once and raises an exception naming it.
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
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_attribution.
 */
public final class ComponentAttributionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final AsyncCircularImageView image;

  /**
   * Typed FrameLayout. A view of another type under image_container fails the assignment in bind
   * with a ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final FrameLayout imageContainer;

  /**
   * Kept as a plain View, so only its presence is checked, not its type.
   */
  @NonNull
  public final View moreMenuButton;

  @NonNull
  public final AsyncCircularImageView secondImage;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final CustomTextView tagTextview;

  @NonNull
  public final AsyncCircularImageView thirdImage;

  @NonNull
  public final CustomTextView titleTextview;

  public ComponentAttributionBinding(@NonNull LinearLayout rootView, @NonNull BadgeView badgeView, @NonNull AsyncCircularImageView image, @NonNull FrameLayout imageContainer, @NonNull View moreMenuButton, @NonNull AsyncCircularImageView secondImage, @NonNull CustomTextView subtitleTextview, @NonNull CustomTextView tagTextview, @NonNull AsyncCircularImageView thirdImage, @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.moreMenuButton = moreMenuButton;
    this.secondImage = secondImage;
    this.subtitleTextview = subtitleTextview;
    this.tagTextview = tagTextview;
    this.thirdImage = thirdImage;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root itself, so bind gets the layout root whatever
    // attachToParent is. A value of true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_attribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAttributionBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in declaration order, badge_view first and title_textview last. id is
    // set before each one, so after a break it names the first absent view; for example, if
    // second_image and tag_textview are both missing, the error names second_image.
    missingId: {
      id = R.id.badge_view;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncCircularImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.more_menu_button;
      View moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      id = R.id.second_image;
      AsyncCircularImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.tag_textview;
      CustomTextView tagTextview = ViewBindings.findChildViewById(rootView, id);
      if (tagTextview == null) {
        break missingId;
      }

      id = R.id.third_image;
      AsyncCircularImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all nine views are found; the cast needs a LinearLayout root.
      return new ComponentAttributionBinding((LinearLayout) rootView, badgeView, image, imageContainer, moreMenuButton, secondImage, subtitleTextview, tagTextview, thirdImage, titleTextview);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
