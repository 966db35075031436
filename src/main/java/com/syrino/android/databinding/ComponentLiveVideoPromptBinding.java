/*
 * Gives typed access to the views of component_live_video_prompt: a card container, a live badge,
 * a presence line, two title texts and a LiveVideoView. Both inflate overloads end in bind, which
 * resolves six required children in declaration order. It builds the binding only if every one is
 * found and otherwise throws with the first missing ID's name. The root is cast to LinearLayout,
 * so the layout's top element must be one.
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
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;

/**
 * Binding for component_live_video_prompt.
 */
public final class ComponentLiveVideoPromptBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final BadgeView liveIndicator;

  @NonNull
  public final IconWithTextView livePresence;

  @NonNull
  public final CustomTextView liveTitle;

  /**
   * Held as the custom LiveVideoView type. If the view under live_video's ID has another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LiveVideoView liveVideo;

  @NonNull
  public final CustomTextView parentSpaceTitle;

  public ComponentLiveVideoPromptBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardContainer, @NonNull BadgeView liveIndicator, @NonNull IconWithTextView livePresence, @NonNull CustomTextView liveTitle, @NonNull LiveVideoView liveVideo, @NonNull CustomTextView parentSpaceTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.liveIndicator = liveIndicator;
    this.livePresence = livePresence;
    this.liveTitle = liveTitle;
    this.liveVideo = liveVideo;
    this.parentSpaceTitle = parentSpaceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the tree unattached.
   */
  @NonNull
  public static ComponentLiveVideoPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so parent is used only for layout params. The root
   * is then added to parent here when asked.
   */
  @NonNull
  public static ComponentLiveVideoPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_live_video_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLiveVideoPromptBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order card_container, live_indicator, live_presence, live_title,
    // live_video, parent_space_title. The first one that returns null ends the block with id set
    // to that view's ID.
    missingId: {
      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.live_indicator;
      BadgeView liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }

      id = R.id.live_presence;
      IconWithTextView livePresence = ViewBindings.findChildViewById(rootView, id);
      if (livePresence == null) {
        break missingId;
      }

      id = R.id.live_title;
      CustomTextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.live_video;
      LiveVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.parent_space_title;
      CustomTextView parentSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentSpaceTitle == null) {
        break missingId;
      }

      // All six views were found at this point.
      return new ComponentLiveVideoPromptBinding((LinearLayout) rootView, cardContainer, liveIndicator, livePresence, liveTitle, liveVideo, parentSpaceTitle);
    }
    // Converts the stored ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
