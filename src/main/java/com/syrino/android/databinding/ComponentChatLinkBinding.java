/*
 * Binds the chat link layout, a LinearLayout root with one CustomTextView for the link. inflate
 * builds R.layout.component_chat_link and hands it to bind. bind returns both views or throws if
 * message_link cannot be found.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_chat_link.
 */
public final class ComponentChatLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by R.id.message_link among the root's descendants, not on the root itself.
   */
  @NonNull
  public final CustomTextView messageLink;

  public ComponentChatLinkBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView messageLink) {
    this.rootView = rootView;
    this.messageLink = messageLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; getRoot() has to be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching makes the inflater hand back the link layout's root, which bind
    // expects.
    View root = inflater.inflate(R.layout.component_chat_link, parent, false);
    // addView needs a non-null parent when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatLinkBinding bind(@NonNull View rootView) {
    int id;
    // The one lookup below either falls through to construction or breaks out to the throw.
    missingId: {
      id = R.id.message_link;
      CustomTextView messageLink = ViewBindings.findChildViewById(rootView, id);
      if (messageLink == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the link view is confirmed.
      return new ComponentChatLinkBinding((LinearLayout) rootView, messageLink);
    }
    // Looks up the missing ID's resource name to build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
