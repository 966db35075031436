/*
 * Binds component_event_link_attachment, exposing its root LinearLayout and the
 * EventLinkAttachmentDefaultView found under the id embedded_link_view. inflate creates the views
 * and delegates to bind. bind either returns a binding holding both views or throws naming the
 * missing id.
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
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultView;

/**
 * Binding for component_event_link_attachment.
 */
public final class ComponentEventLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EventLinkAttachmentDefaultView embeddedLinkView;

  public ComponentEventLinkAttachmentBinding(@NonNull LinearLayout rootView, @NonNull EventLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it instead.
    // As a result, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.component_event_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventLinkAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ComponentExternalLinkAttachmentBinding looks up this same id. The declared type here
      // decides the cast, so a layout that put a different view class under this id would fail on
      // assignment rather than return null.
      id = R.id.embedded_link_view;
      EventLinkAttachmentDefaultView embeddedLinkView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkView == null) {
        break missingId;
      }

      return new ComponentEventLinkAttachmentBinding((LinearLayout) rootView, embeddedLinkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
