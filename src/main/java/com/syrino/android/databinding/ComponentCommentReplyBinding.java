/*
 * Binds the comment reply layout, holding its LinearLayout root, an indentation view, an avatar
 * view and the reply text. bind resolves the three children by id and fails on the first missing
 * one, and inflate builds the tree before calling bind.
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

/**
 * Binding for component_comment_reply.
 */
public final class ComponentCommentReplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under indentation satisfies bind. The binding sets no
   * size on it.
   */
  @NonNull
  public final View indentation;

  @NonNull
  public final AsyncRoundedImageView replyAvatar;

  @NonNull
  public final CustomTextView replyText;

  public ComponentCommentReplyBinding(@NonNull LinearLayout rootView, @NonNull View indentation, @NonNull AsyncRoundedImageView replyAvatar, @NonNull CustomTextView replyText) {
    this.rootView = rootView;
    this.indentation = indentation;
    this.replyAvatar = replyAvatar;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root, not parent, is what gets bound. parent, when given,
   * still shapes the root's layout params, and attachToParent true requires it to be non-null.
   */
  @NonNull
  public static ComponentCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentReplyBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the constructor and leaves id at the failed entry. For
    // example, id is reply_avatar when indentation was found but the avatar was not.
    missingId: {
      id = R.id.indentation;
      View indentation = ViewBindings.findChildViewById(rootView, id);
      if (indentation == null) {
        break missingId;
      }

      id = R.id.reply_avatar;
      AsyncRoundedImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.reply_text;
      CustomTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      return new ComponentCommentReplyBinding((LinearLayout) rootView, indentation, replyAvatar, replyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
