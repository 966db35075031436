/*
 * Binds one chat list row. The row is a LinearLayout root with a single AvatarView and a
 * StackedAvatarView, an unread indicator badge, a mute icon, and title, content and timestamp
 * CustomTextViews. inflate builds R.layout.component_chat_list_item and passes the tree to bind.
 * bind looks up the seven children in field order and returns a binding only if every one is
 * present. Otherwise it throws a NullPointerException naming the first missing ID. Both avatar
 * views are required, so a layout that drops either one fails at bind time.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binding for component_chat_list_item.
 */
public final class ComponentChatListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Required together with stackedAvatarImage; bind fails if either one is absent.
   */
  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final CustomTextView contentText;

  /**
   * If the view under indicator_badge is not an IndicatorView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final IndicatorView indicatorBadge;

  /**
   * Declared as ImageView, so any ImageView subclass under mute_icon is accepted.
   */
  @NonNull
  public final ImageView muteIcon;

  /**
   * Resolved from its own ID, stacked_avatar_image, separate from avatar_image, so the row holds
   * two distinct avatar views.
   */
  @NonNull
  public final StackedAvatarView stackedAvatarImage;

  @NonNull
  public final CustomTextView timestampText;

  @NonNull
  public final CustomTextView titleText;

  public ComponentChatListItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarImage, @NonNull CustomTextView contentText, @NonNull IndicatorView indicatorBadge, @NonNull ImageView muteIcon, @NonNull StackedAvatarView stackedAvatarImage, @NonNull CustomTextView timestampText, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentText = contentText;
    this.indicatorBadge = indicatorBadge;
    this.muteIcon = muteIcon;
    this.stackedAvatarImage = stackedAvatarImage;
    this.timestampText = timestampText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row's root rather than the parent, and bind
    // needs the row's root.
    View root = inflater.inflate(R.layout.component_chat_list_item, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. If content_text and title_text are
    // both missing, content_text is the one reported.
    missingId: {
      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_text;
      CustomTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      IndicatorView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      // Checked after indicator_badge, so a missing badge is reported before a missing mute icon.
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.stacked_avatar_image;
      // Looked up separately from avatar_image; the first avatar being found says nothing about
      // this one.
      StackedAvatarView stackedAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarImage == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      CustomTextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      id = R.id.title_text;
      // Final lookup; reaching past it means all seven views exist.
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new ComponentChatListItemBinding((LinearLayout) rootView, avatarImage, contentText, indicatorBadge, muteIcon, stackedAvatarImage, timestampText, titleText);
    }
    // id still holds the failing lookup's ID here; it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
