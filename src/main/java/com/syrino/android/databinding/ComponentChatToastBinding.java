/*
 * Wraps the chat toast layout, whose root must be a LinearLayout, and keeps direct references to
 * its avatar, stacked avatar and text views so callers skip repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves each child by id in a
 * fixed order and builds the instance. A view missing from the layout makes bind throw instead of
 * returning a partial binding.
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
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binding for component_chat_toast.
 */
public final class ComponentChatToastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView toastAvatarImage;

  @NonNull
  public final StackedAvatarView toastStackedAvatarImage;

  @NonNull
  public final CustomTextView toastText;

  public ComponentChatToastBinding(@NonNull LinearLayout rootView, @NonNull AvatarView toastAvatarImage, @NonNull StackedAvatarView toastStackedAvatarImage, @NonNull CustomTextView toastText) {
    this.rootView = rootView;
    this.toastAvatarImage = toastAvatarImage;
    this.toastStackedAvatarImage = toastStackedAvatarImage;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root rather than
   * parent, while parent still supplies layout params. When attachToParent is true, the root is
   * then added by hand, so parent must be non-null.
   */
  @NonNull
  public static ComponentChatToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_chat_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatToastBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was absent. For example, if only toast_text is missing, the exception message names that
    // entry.
    missingId: {
      id = R.id.toast_avatar_image;
      AvatarView toastAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (toastAvatarImage == null) {
        break missingId;
      }

      id = R.id.toast_stacked_avatar_image;
      StackedAvatarView toastStackedAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (toastStackedAvatarImage == null) {
        break missingId;
      }

      id = R.id.toast_text;
      CustomTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ComponentChatToastBinding((LinearLayout) rootView, toastAvatarImage, toastStackedAvatarImage, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
