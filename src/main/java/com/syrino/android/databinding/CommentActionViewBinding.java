/*
 * Gives typed access to the views of the comment_action_view layout, whose root is a LinearLayout.
 * The inflate overloads build that tree from the layout, optionally attach it to a parent, and
 * pass it to bind. bind resolves nine children by id in a fixed order and builds the binding only
 * if all of them are found. If any lookup fails, bind throws an exception naming the first id it
 * could not resolve. Callers can also call bind directly on a tree whose root is a LinearLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class CommentActionViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind fills it by casting the passed view, so any root that is not a
   * LinearLayout fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconWithTextView cheerIcon;

  @NonNull
  public final IconView optionsIcon;

  @NonNull
  public final CustomTextView replyButton;

  @NonNull
  public final ImageView replyDot;

  @NonNull
  public final IconWithTextView replyIcon;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final Space replySpace;

  @NonNull
  public final SpinnerView replySpinner;

  @NonNull
  public final CustomTextView timestampText;

  /**
   * Only assigns fields and checks nothing, so the non-null guarantee comes from bind.
   */
  public CommentActionViewBinding(@NonNull LinearLayout rootView,
      @NonNull IconWithTextView cheerIcon, @NonNull IconView optionsIcon,
      @NonNull CustomTextView replyButton, @NonNull ImageView replyDot,
      @NonNull IconWithTextView replyIcon, @NonNull LinearLayout replyLayout,
      @NonNull Space replySpace, @NonNull SpinnerView replySpinner,
      @NonNull CustomTextView timestampText) {
    this.rootView = rootView;
    this.cheerIcon = cheerIcon;
    this.optionsIcon = optionsIcon;
    this.replyButton = replyButton;
    this.replyDot = replyDot;
    this.replyIcon = replyIcon;
    this.replyLayout = replyLayout;
    this.replySpace = replySpace;
    this.replySpinner = replySpinner;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so that the attach decision stays with the flag below.
    // When the flag is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.comment_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written and id is set before each one, so only the first missing
    // view is reported. For example, if both reply_dot and timestamp_text are absent, the break
    // happens at reply_dot, and timestamp_text is never searched for.
    missingId: {
      id = R.id.cheer_icon;
      IconWithTextView cheerIcon = ViewBindings.findChildViewById(rootView, id);
      if (cheerIcon == null) {
        break missingId;
      }

      id = R.id.options_icon;
      IconView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.reply_button;
      CustomTextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.reply_dot;
      ImageView replyDot = ViewBindings.findChildViewById(rootView, id);
      if (replyDot == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      IconWithTextView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.reply_space;
      Space replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.reply_spinner;
      SpinnerView replySpinner = ViewBindings.findChildViewById(rootView, id);
      if (replySpinner == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      CustomTextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast assumes the layout's root is
      // a LinearLayout.
      return new CommentActionViewBinding((LinearLayout) rootView, cheerIcon, optionsIcon,
          replyButton, replyDot, replyIcon, replyLayout, replySpace, replySpinner, timestampText);
    }
    // The numeric id is turned into its resource name so that the message identifies the view, not
    // just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
