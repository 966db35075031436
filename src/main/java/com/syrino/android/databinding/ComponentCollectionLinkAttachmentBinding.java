/*
 * Wraps the inflated component_collection_link_attachment layout so callers reach its root
 * LinearLayout and the embedded CollectionLinkAttachmentView directly. Both inflate overloads end
 * in bind, which looks up the one required child and throws when it is absent.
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
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentView;

/**
 * Binding for component_collection_link_attachment.
 */
public final class ComponentCollectionLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CollectionLinkAttachmentView embeddedLinkView;

  public ComponentCollectionLinkAttachmentBinding(@NonNull LinearLayout rootView, @NonNull CollectionLinkAttachmentView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout's own root, which bind needs, rather
    // than the parent; attaching happens below instead, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.component_collection_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leads to the error path, which reports the
    // resource name of the id that was not found.
    missingId: {
      id = R.id.embedded_link_view;
      CollectionLinkAttachmentView embeddedLinkView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinkView == null) {
        break missingId;
      }

      return new ComponentCollectionLinkAttachmentBinding((LinearLayout) rootView, embeddedLinkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
