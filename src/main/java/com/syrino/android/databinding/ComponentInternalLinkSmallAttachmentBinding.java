/*
 * Binds the component_internal_link_small_attachment layout, whose root is itself an
 * InternalLinkAttachmentSmallView, so there are no child lookups. bind casts the root once and
 * stores that same object in both rootView and embeddedLinkView, so either field reaches the same
 * view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallView;

public final class ComponentInternalLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final InternalLinkAttachmentSmallView rootView;

  /**
   * Refers to the same view object as rootView.
   */
  @NonNull
  public final InternalLinkAttachmentSmallView embeddedLinkView;

  public ComponentInternalLinkSmallAttachmentBinding(
      @NonNull InternalLinkAttachmentSmallView rootView,
      @NonNull InternalLinkAttachmentSmallView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public InternalLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. False keeps root as the inflated view rather than
    // the parent. The manual attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.component_internal_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so this check throws with the name
    // rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an InternalLinkAttachmentSmallView fails here with ClassCastException.
    InternalLinkAttachmentSmallView embeddedLinkView = (InternalLinkAttachmentSmallView) rootView;

    return new ComponentInternalLinkSmallAttachmentBinding((InternalLinkAttachmentSmallView) rootView, embeddedLinkView);
  }
}
