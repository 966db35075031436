/*
 * Binds the horizontal_face_item layout, a LinearLayout root, to eleven typed child fields
 * covering images, text views and frame containers. None of them is wrapped in a nested binding.
 * The inflate overloads create the tree and delegate to bind, which looks up each id in turn and
 * stops at the first miss. The fields are final and set once in the constructor, so callers read
 * the same view instances for the life of the binding.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for horizontal_face_item.
 */
public final class HorizontalFaceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionImageview;

  @NonNull
  public final CustomTextView actionTextview;

  /**
   * Typed as the app's AsyncCircularImageView, so the view under avatar_image_view must be of that
   * class, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final AsyncCircularImageView avatarImageView;

  @NonNull
  public final CustomTextView bioTextview;

  @NonNull
  public final FrameLayout detailLayout;

  @NonNull
  public final FrameLayout followLayout;

  @NonNull
  public final ImageView followedImageView;

  @NonNull
  public final CustomTextView jobTextview;

  @NonNull
  public final FrameLayout locLayout;

  @NonNull
  public final CustomTextView locTextview;

  @NonNull
  public final CustomTextView nameTextview;

  /**
   * Arguments must follow the field order, since several of them share a type. Swapping two
   * CustomTextView or FrameLayout arguments would compile and silently misassign them.
   */
  public HorizontalFaceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionImageview, @NonNull CustomTextView actionTextview, @NonNull AsyncCircularImageView avatarImageView, @NonNull CustomTextView bioTextview, @NonNull FrameLayout detailLayout, @NonNull FrameLayout followLayout, @NonNull ImageView followedImageView, @NonNull CustomTextView jobTextview, @NonNull FrameLayout locLayout, @NonNull CustomTextView locTextview, @NonNull CustomTextView nameTextview) {
    this.rootView = rootView;
    this.actionImageview = actionImageview;
    this.actionTextview = actionTextview;
    this.avatarImageView = avatarImageView;
    this.bioTextview = bioTextview;
    this.detailLayout = detailLayout;
    this.followLayout = followLayout;
    this.followedImageView = followedImageView;
    this.jobTextview = jobTextview;
    this.locLayout = locLayout;
    this.locTextview = locTextview;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached. This keeps the returned view as
    // the item's own LinearLayout, which is what bind and the cast below expect.
    View root = inflater.inflate(R.layout.horizontal_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalFaceItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Any null lookup jumps past the return to the throw,
    // carrying the id that was just tried.
    missingId: {
      id = R.id.action_imageview;
      ImageView actionImageview = ViewBindings.findChildViewById(rootView, id);
      if (actionImageview == null) {
        break missingId;
      }

      id = R.id.action_textview;
      CustomTextView actionTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionTextview == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      AsyncCircularImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      // The three FrameLayout containers (detail, follow, loc) are required like every other
      // child. A layout variant that drops one of them makes bind throw rather than return a
      // partial binding.
      id = R.id.detail_layout;
      FrameLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      FrameLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.followed_image_view;
      ImageView followedImageView = ViewBindings.findChildViewById(rootView, id);
      if (followedImageView == null) {
        break missingId;
      }

      id = R.id.job_textview;
      CustomTextView jobTextview = ViewBindings.findChildViewById(rootView, id);
      if (jobTextview == null) {
        break missingId;
      }

      id = R.id.loc_layout;
      FrameLayout locLayout = ViewBindings.findChildViewById(rootView, id);
      if (locLayout == null) {
        break missingId;
      }

      id = R.id.loc_textview;
      CustomTextView locTextview = ViewBindings.findChildViewById(rootView, id);
      if (locTextview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      CustomTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The cast assumes the inflated root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new HorizontalFaceItemBinding((LinearLayout) rootView, actionImageview, actionTextview, avatarImageView, bioTextview, detailLayout, followLayout, followedImageView, jobTextview, locLayout, locTextview, nameTextview);
    }
    // For a missing loc_textview, for example, id was last set to R.id.loc_textview, so the
    // message ends with id/loc_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
