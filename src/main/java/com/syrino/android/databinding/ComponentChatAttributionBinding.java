/*
 * Binds the chat attribution row: an AvatarView and two CustomTextViews for a name and a timestamp
 * under a LinearLayout root. An instance comes from inflate, which builds
 * R.layout.component_chat_attribution and passes it to bind, or from bind on a row inflated
 * elsewhere. bind checks the three IDs in order and throws if any is absent, so no returned field
 * is null.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_chat_attribution.
 */
public final class ComponentChatAttributionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from R.id.avatar_image, an ID that ComponentChatListItemBinding also looks up.
   */
  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final CustomTextView nameText;

  /**
   * Resolved from R.id.timestamp_text, the last of the three IDs checked.
   */
  @NonNull
  public final CustomTextView timestampText;

  public ComponentChatAttributionBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarImage, @NonNull CustomTextView nameText, @NonNull CustomTextView timestampText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; because attachToRoot is false, the inflater
    // returns the row's own root.
    View root = inflater.inflate(R.layout.component_chat_attribution, parent, false);
    // A true flag needs a non-null parent for the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatAttributionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block early, so the constructor runs only when all three views
    // exist.
    missingId: {
      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // If both name_text and timestamp_text are absent, the error names name_text, since it is
      // checked first.
      id = R.id.timestamp_text;
      CustomTextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the row's root is not a LinearLayout.
      return new ComponentChatAttributionBinding((LinearLayout) rootView, avatarImage, nameText, timestampText);
    }
    // Converts the failed ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
