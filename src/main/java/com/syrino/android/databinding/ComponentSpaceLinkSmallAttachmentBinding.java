/*
 * Pairs the root LinearLayout of the component_space_link_small_attachment layout with its one
 * SpaceLinkAttachmentSmallView. Both inflate overloads create the tree and call bind. Its single
 * lookup decides between returning a binding and throwing an exception that names
 * embedded_link_small_view.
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
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallView;

/**
 * Binding for component_space_link_small_attachment.
 */
public final class ComponentSpaceLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by embedded_link_small_view. It stays the same view object for the binding's
   * lifetime, since the field is final.
   */
  @NonNull
  public final SpaceLinkAttachmentSmallView embeddedLinkSmallView;

  public ComponentSpaceLinkSmallAttachmentBinding(@NonNull LinearLayout rootView, @NonNull SpaceLinkAttachmentSmallView embeddedLinkSmallView) {
    this.rootView = rootView;
    this.embeddedLinkSmallView = embeddedLinkSmallView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached, and the root
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater apply the root's layout
    // params from parent without adding the root to it.
    View root = inflater.inflate(R.layout.component_space_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.embedded_link_small_view;
      SpaceLinkAttachmentSmallView embeddedLinkSmallView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkSmallView == null) {
        break missingId;
      }

      return new ComponentSpaceLinkSmallAttachmentBinding((LinearLayout) rootView, embeddedLinkSmallView);
    }
    // The thrown message is the fixed prefix joined to this name by concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
