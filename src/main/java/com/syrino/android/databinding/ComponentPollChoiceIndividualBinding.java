/*
 * Binds the component_poll_choice_individual layout, a LinearLayout root with eight children.
 * Those children are an image, a title, vote and percent counters, a progress bar, a stacked
 * avatar row, a detail layout and a plain avatar view. Both inflate overloads produce a tree and
 * hand its root to bind. bind resolves the eight IDs in a fixed order and builds the object only
 * if every one is present. A missing ID makes bind throw with that resource name. All fields are
 * final and set only through the constructor.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PrefixedStackedAvatarView;

/**
 * Binding for component_poll_choice_individual.
 */
public final class ComponentPollChoiceIndividualBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods for this child; bind looks it up without
   * a narrower type, and any view class found at this ID is accepted.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final LinearLayout pollDetailLayout;

  @NonNull
  public final AsyncRoundedImageView pollImageView;

  @NonNull
  public final CustomTextView pollPercentCount;

  @NonNull
  public final PrefixedStackedAvatarView pollStackedAvatar;

  @NonNull
  public final CustomTextView pollTitle;

  @NonNull
  public final CustomTextView pollVoteCount;

  @NonNull
  public final ProgressBar pollVoteProgressBar;

  public ComponentPollChoiceIndividualBinding(@NonNull LinearLayout rootView, @NonNull View avatar, @NonNull LinearLayout pollDetailLayout, @NonNull AsyncRoundedImageView pollImageView, @NonNull CustomTextView pollPercentCount, @NonNull PrefixedStackedAvatarView pollStackedAvatar, @NonNull CustomTextView pollTitle, @NonNull CustomTextView pollVoteCount, @NonNull ProgressBar pollVoteProgressBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.pollDetailLayout = pollDetailLayout;
    this.pollImageView = pollImageView;
    this.pollPercentCount = pollPercentCount;
    this.pollStackedAvatar = pollStackedAvatar;
    this.pollTitle = pollTitle;
    this.pollVoteCount = pollVoteCount;
    this.pollVoteProgressBar = pollVoteProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment, so the root's layout params from the XML are
    // not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is inflated detached and added by
    // hand, so bind below always gets the root of this layout.
    View root = inflater.inflate(R.layout.component_poll_choice_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order and stop at the first null; if poll_image_view is
    // missing, id stays at R.id.poll_image_view and the five lookups after it never run.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.poll_detail_layout;
      LinearLayout pollDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollDetailLayout == null) {
        break missingId;
      }

      id = R.id.poll_image_view;
      AsyncRoundedImageView pollImageView = ViewBindings.findChildViewById(rootView, id);
      if (pollImageView == null) {
        break missingId;
      }

      id = R.id.poll_percent_count;
      CustomTextView pollPercentCount = ViewBindings.findChildViewById(rootView, id);
      if (pollPercentCount == null) {
        break missingId;
      }

      id = R.id.poll_stacked_avatar;
      PrefixedStackedAvatarView pollStackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pollStackedAvatar == null) {
        break missingId;
      }

      id = R.id.poll_title;
      CustomTextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
        break missingId;
      }

      id = R.id.poll_vote_count;
      CustomTextView pollVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (pollVoteCount == null) {
        break missingId;
      }

      id = R.id.poll_vote_progress_bar;
      ProgressBar pollVoteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pollVoteProgressBar == null) {
        break missingId;
      }

      // Only reached when all eight children were found, so every @NonNull field receives a real
      // view; the root must also be a LinearLayout or the cast throws.
      return new ComponentPollChoiceIndividualBinding((LinearLayout) rootView, avatar, pollDetailLayout, pollImageView, pollPercentCount, pollStackedAvatar, pollTitle, pollVoteCount, pollVoteProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
