/*
 * Binds the embedded_collection_link_view_layout tree to four typed child references: a
 * StackedAvatarView, a ButtonView, a plain View for the remove control and a CustomTextView title.
 * inflate creates the tree and optionally attaches it. Both inflate paths, and callers that
 * already hold a view, go through bind, which resolves every child in a fixed order and fails on
 * the first one that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binding for embedded_collection_link_view_layout.
 */
public final class EmbeddedCollectionLinkViewLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final StackedAvatarView linkAvatars;

  @NonNull
  public final ButtonView linkButton;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View linkRemoveButton;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedCollectionLinkViewLayoutBinding(@NonNull View rootView, @NonNull StackedAvatarView linkAvatars, @NonNull ButtonView linkButton, @NonNull View linkRemoveButton, @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkAvatars = linkAvatars;
    this.linkButton = linkButton;
    this.linkRemoveButton = linkRemoveButton;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedCollectionLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout parameters derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedCollectionLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.embedded_collection_link_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedCollectionLinkViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatars, button, remove button, title, and each step sets id before
    // searching. If the layout lacked both link_button and link_title, the break after link_button
    // leaves id at R.id.link_button, so only that name is reported.
    missingId: {
      id = R.id.link_avatars;
      StackedAvatarView linkAvatars = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatars == null) {
        break missingId;
      }

      id = R.id.link_button;
      ButtonView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      View linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      return new EmbeddedCollectionLinkViewLayoutBinding(rootView, linkAvatars, linkButton, linkRemoveButton, linkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
