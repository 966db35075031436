/*
 * Binds a simple post search result row, holding its LinearLayout root and eight required
 * children: an avatar, two texts, a play control, a post image, a question icon and two badges.
 * Both inflate overloads inflate the layout and give its root to bind, which resolves the children
 * one at a time in declaration order. The binding is built only when all eight are found; the
 * first missing ID stops the search and its resource name is thrown in a NullPointerException. The
 * fields are final, so a binding always refers to the tree it was made from.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_result_simple_post.
 */
public final class ComponentSearchResultSimplePostBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final CustomTextView description;

  /**
   * Declared as plain View, so any view type can carry the play_button ID.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final AsyncRoundedImageView postImage;

  /**
   * Separate from postImage and looked up under its own ID, so the layout must have both.
   */
  @NonNull
  public final ImageView postQuestionIcon;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Assigns without validation; bind is where each view's presence is checked.
   */
  public ComponentSearchResultSimplePostBinding(@NonNull LinearLayout rootView, @NonNull AvatarView attributionAvatar, @NonNull CustomTextView description, @NonNull View playButton, @NonNull AsyncRoundedImageView postImage, @NonNull ImageView postQuestionIcon, @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.description = description;
    this.playButton = playButton;
    this.postImage = postImage;
    this.postQuestionIcon = postQuestionIcon;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row with no container for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always sees the row root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.component_search_result_simple_post, parent, false);
    // Only valid when parent is not null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSimplePostBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares this labeled block, and a null result jumps to the throw below with id
    // holding the failed ID.
    missingId: {
      id = R.id.attribution_avatar;
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.play_button;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.post_image;
      AsyncRoundedImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      // For example, if the first four children resolve but post_question_icon is absent, id
      // equals R.id.post_question_icon at the break, and the two badges and support text are not
      // searched.
      id = R.id.post_question_icon;
      ImageView postQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (postQuestionIcon == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_name_badge;
      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameBadge == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // Runs only when all eight lookups returned views; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ComponentSearchResultSimplePostBinding((LinearLayout) rootView, attributionAvatar, description, playButton, postImage, postQuestionIcon, resultTypeBadge, spaceNameBadge, supportText);
    }
    // The failed ID is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
