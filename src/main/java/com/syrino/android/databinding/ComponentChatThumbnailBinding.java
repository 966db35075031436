/*
 * Binds the chat thumbnail layout. Instead of a plain view, it holds a nested
 * CompositeContainerBinding built from the child with ID attachment_preview_layout. inflate builds
 * R.layout.component_chat_thumbnail and calls bind. bind finds that child, binds it with
 * CompositeContainerBinding.bind, and wraps the result with the LinearLayout root.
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

/**
 * Binding for component_chat_thumbnail.
 */
public final class ComponentChatThumbnailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view; its child views are reached through this object.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  public ComponentChatThumbnailBinding(@NonNull LinearLayout rootView, @NonNull CompositeContainerBinding attachmentPreviewLayout) {
    this.rootView = rootView;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChatThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the thumbnail root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChatThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return the thumbnail's own root, so bind sees this layout
    // and not the parent.
    View root = inflater.inflate(R.layout.component_chat_thumbnail, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChatThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachment_preview_layout;
      // Fetched as a plain View because its type only matters to the nested bind call below.
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // Only the outer ID is checked here. Any requirements on the inner views are handled by
      // CompositeContainerBinding.bind, and anything it throws passes straight through this
      // method.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      // The root is cast to LinearLayout only after the nested binding has been built.
      return new ComponentChatThumbnailBinding((LinearLayout) rootView, binding_attachmentPreviewLayout);
    }
    // This path is reached only when attachment_preview_layout itself is missing, not when the
    // nested binding fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
