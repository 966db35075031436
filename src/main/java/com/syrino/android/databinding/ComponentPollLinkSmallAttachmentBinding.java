/*
 * Binds the component_poll_link_small_attachment layout, a LinearLayout root wrapping one
 * PollLinkAttachmentSmallView, and exposes both as final fields. inflate always ends in bind. bind
 * returns a populated binding when embedded_link_small_view is found and otherwise throws, naming
 * that ID.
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
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallView;

/**
 * Binding for component_poll_link_small_attachment.
 */
public final class ComponentPollLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PollLinkAttachmentSmallView embeddedLinkSmallView;

  public ComponentPollLinkSmallAttachmentBinding(@NonNull LinearLayout rootView, @NonNull PollLinkAttachmentSmallView embeddedLinkSmallView) {
    this.rootView = rootView;
    this.embeddedLinkSmallView = embeddedLinkSmallView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflater never attaches, and addView below is
    // the one place the root joins a parent.
    View root = inflater.inflate(R.layout.component_poll_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.embedded_link_small_view;
      // The return type is inferred from this variable, so a view of another class at
      // embedded_link_small_view fails with ClassCastException at assignment instead of breaking
      // to the missing-ID path.
      PollLinkAttachmentSmallView embeddedLinkSmallView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkSmallView == null) {
        break missingId;
      }

      return new ComponentPollLinkSmallAttachmentBinding((LinearLayout) rootView, embeddedLinkSmallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
