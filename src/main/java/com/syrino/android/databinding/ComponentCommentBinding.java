/*
 * Binds the comment layout, whose LinearLayout root holds a text view, an action view, a content
 * frame and a left bar, plus two included sub-layouts that get their own binding objects. bind
 * looks up each child by id in field order. For the two includes, it finds the included root and
 * passes it to that sub-layout's bind, storing the resulting binding rather than the view. Any
 * missing child stops the chain and throws.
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
import com.syrino.android.features.detail.comments.views.CommentActionView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_comment.
 */
public final class ComponentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding for the included attachment preview, not the view found under
   * attachment_preview_layout.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final CommentActionView commentAction;

  /**
   * Also a nested binding, built from the view found under comment_attribution.
   */
  @NonNull
  public final ComponentAttributionBinding commentAttribution;

  @NonNull
  public final FrameLayout commentContent;

  @NonNull
  public final CustomTextView commentText;

  @NonNull
  public final View leftBar;

  public ComponentCommentBinding(@NonNull LinearLayout rootView, @NonNull CompositeContainerBinding attachmentPreviewLayout, @NonNull CommentActionView commentAction, @NonNull ComponentAttributionBinding commentAttribution, @NonNull FrameLayout commentContent, @NonNull CustomTextView commentText, @NonNull View leftBar) {
    this.rootView = rootView;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.commentAction = commentAction;
    this.commentAttribution = commentAttribution;
    this.commentContent = commentContent;
    this.commentText = commentText;
    this.leftBar = leftBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Found as a plain View first, because the typed binding comes from
      // CompositeContainerBinding.bind on that view.
      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the exception propagates as is and the later lookups never
      // run.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.comment_action;
      CommentActionView commentAction = ViewBindings.findChildViewById(rootView, id);
      if (commentAction == null) {
        break missingId;
      }

      id = R.id.comment_attribution;
      View commentAttribution = ViewBindings.findChildViewById(rootView, id);
      if (commentAttribution == null) {
        break missingId;
      }
      // Follows the same pattern as the attachment preview: the included root is bound on its own
      // and only the resulting binding is stored.
      ComponentAttributionBinding binding_commentAttribution = ComponentAttributionBinding.bind(commentAttribution);

      id = R.id.comment_content;
      FrameLayout commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_text;
      CustomTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.left_bar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      // Passes the nested bindings, not their views, into the constructor. rootView must be a
      // LinearLayout or the cast throws.
      return new ComponentCommentBinding((LinearLayout) rootView, binding_attachmentPreviewLayout, commentAction, binding_commentAttribution, commentContent, commentText, leftBar);
    }
    // id names the last lookup tried, for example left_bar when all five earlier lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
