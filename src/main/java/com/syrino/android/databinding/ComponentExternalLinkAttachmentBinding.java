/*
 * Binds component_external_link_attachment: the root LinearLayout and the
 * ExternalLinkAttachmentDefaultView found under embedded_link_view. inflate delegates to bind,
 * which returns a filled binding or throws with the name of the missing id.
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
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultView;

/**
 * Binding for component_external_link_attachment.
 */
public final class ComponentExternalLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Shares the id embedded_link_view with ComponentEventLinkAttachmentBinding and
   * ComponentExternalLinkSmallAttachmentBinding. Only the view type stored here differs.
   */
  @NonNull
  public final ExternalLinkAttachmentDefaultView embeddedLinkView;

  public ComponentExternalLinkAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ExternalLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout parameters. addView then
    // attaches explicitly, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_external_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalLinkAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no descendant has this id, the break skips the return, and the code below builds the
      // exception from this id.
      id = R.id.embedded_link_view;
      ExternalLinkAttachmentDefaultView embeddedLinkView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkView == null) {
        break missingId;
      }

      return new ComponentExternalLinkAttachmentBinding((LinearLayout) rootView, embeddedLinkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
