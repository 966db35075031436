/*
 * Binds a comment search result row, keeping its LinearLayout root and eight required child views
 * in final fields. Both inflate overloads create the view tree and pass its root to bind, which
 * looks up the children in the same order as the constructor parameters. The binding exists only
 * if every lookup succeeds; otherwise the first ID that could not be found is reported by name in
 * a NullPointerException. Two avatar fields of the same type are resolved from separate IDs, so
 * the layout must contain both.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_result_comment.
 */
public final class ComponentSearchResultCommentBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final CustomTextView description;

  /**
   * A second AvatarView found under its own ID; it does not share the lookup for
   * attribution_avatar.
   */
  @NonNull
  public final AvatarView largeAttributionAvatar;

  /**
   * Only View is required for play_button, so the layout may use any view type for it.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Does not validate its arguments; going through bind is what guarantees each one exists.
   */
  public ComponentSearchResultCommentBinding(@NonNull LinearLayout rootView, @NonNull AvatarView attributionAvatar, @NonNull ImageView commentImage, @NonNull CustomTextView description, @NonNull AvatarView largeAttributionAvatar, @NonNull View playButton, @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.attributionAvatar = attributionAvatar;
    this.commentImage = commentImage;
    this.description = description;
    this.largeAttributionAvatar = largeAttributionAvatar;
    this.playButton = playButton;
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
  public static ComponentSearchResultCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; no parent means no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the row root; the parent, if any,
    // is only used for layout params.
    View root = inflater.inflate(R.layout.component_search_result_comment, parent, false);
    // The flag may only be true when parent is not null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultCommentBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step jumps past the return to the shared throw; id keeps the last ID
    // tried.
    missingId: {
      id = R.id.attribution_avatar;
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // For example, if attribution_avatar, comment_image and description all resolve but
      // large_attribution_avatar does not, id holds R.id.large_attribution_avatar at the break and
      // that name is reported.
      id = R.id.large_attribution_avatar;
      AvatarView largeAttributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (largeAttributionAvatar == null) {
        break missingId;
      }

      id = R.id.play_button;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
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

      // Runs only after all eight views were found; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ComponentSearchResultCommentBinding((LinearLayout) rootView, attributionAvatar, commentImage, description, largeAttributionAvatar, playButton, resultTypeBadge, spaceNameBadge, supportText);
    }
    // Converts the failed ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
