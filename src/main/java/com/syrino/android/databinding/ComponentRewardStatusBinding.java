/*
 * Binds the reward status layout, holding five child views under a LinearLayout root. These are
 * the level icon, the level name, an earned message, a CurvedProgressbarView and an
 * IconWithTextView for the referral count. The inflate overloads build the view tree and delegate
 * to bind, which resolves each child by id. bind throws a NullPointerException naming the first
 * child it cannot find, so a binding never holds nulls.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.features.invite.views.CurvedProgressbarView;

/**
 * Binding for component_reward_status.
 */
public final class ComponentRewardStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncRoundedImageView currentLevelIcon;

  @NonNull
  public final CustomTextView currentLevelName;

  @NonNull
  public final CustomTextView earnedMessage;

  @NonNull
  public final CurvedProgressbarView nextLevelProgress;

  @NonNull
  public final IconWithTextView referralsToNextLevelText;

  /**
   * currentLevelName and earnedMessage are both CustomTextViews, so swapping them here or in bind
   * would compile but show text in the wrong place.
   */
  public ComponentRewardStatusBinding(@NonNull LinearLayout rootView, @NonNull AsyncRoundedImageView currentLevelIcon, @NonNull CustomTextView currentLevelName, @NonNull CustomTextView earnedMessage, @NonNull CurvedProgressbarView nextLevelProgress, @NonNull IconWithTextView referralsToNextLevelText) {
    this.rootView = rootView;
    this.currentLevelIcon = currentLevelIcon;
    this.currentLevelName = currentLevelName;
    this.earnedMessage = earnedMessage;
    this.nextLevelProgress = nextLevelProgress;
    this.referralsToNextLevelText = referralsToNextLevelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRewardStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRewardStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used only to build layout params. Attaching happens below and
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.component_reward_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRewardStatusBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup, so after a break it identifies the missing view. The
    // checks go in the fixed order current_level_icon, current_level_name, earned_message,
    // next_level_progress, referrals_to_next_level_text.
    missingId: {
      id = R.id.current_level_icon;
      AsyncRoundedImageView currentLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelIcon == null) {
        break missingId;
      }

      id = R.id.current_level_name;
      CustomTextView currentLevelName = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelName == null) {
        break missingId;
      }

      id = R.id.earned_message;
      CustomTextView earnedMessage = ViewBindings.findChildViewById(rootView, id);
      if (earnedMessage == null) {
        break missingId;
      }

      id = R.id.next_level_progress;
      CurvedProgressbarView nextLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelProgress == null) {
        break missingId;
      }

      id = R.id.referrals_to_next_level_text;
      IconWithTextView referralsToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (referralsToNextLevelText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ComponentRewardStatusBinding((LinearLayout) rootView, currentLevelIcon, currentLevelName, earnedMessage, nextLevelProgress, referralsToNextLevelText);
    }
    // Example: if only next_level_progress is missing, the first three lookups pass and the
    // message ends with the next_level_progress resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
