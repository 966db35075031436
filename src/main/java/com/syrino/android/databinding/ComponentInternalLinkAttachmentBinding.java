/*
 * Binds the component_internal_link_attachment layout, whose root is itself an
 * InternalLinkAttachmentDefaultView, so no child lookups occur. bind casts the root and stores
 * that same object as both rootView and embeddedLinkView, so the two fields are interchangeable.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultView;

public final class ComponentInternalLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final InternalLinkAttachmentDefaultView rootView;

  /**
   * Refers to the same view object as rootView.
   */
  @NonNull
  public final InternalLinkAttachmentDefaultView embeddedLinkView;

  public ComponentInternalLinkAttachmentBinding(
      @NonNull InternalLinkAttachmentDefaultView rootView,
      @NonNull InternalLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public InternalLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. False keeps root as the inflated view. Attaching by
    // hand requires a non-null parent.
    View root = inflater.inflate(R.layout.component_internal_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalLinkAttachmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave null in both fields, so this check throws with the name
    // rootView before that can happen.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    InternalLinkAttachmentDefaultView embeddedLinkView = (InternalLinkAttachmentDefaultView) rootView;

    return new ComponentInternalLinkAttachmentBinding((InternalLinkAttachmentDefaultView) rootView, embeddedLinkView);
  }
}
