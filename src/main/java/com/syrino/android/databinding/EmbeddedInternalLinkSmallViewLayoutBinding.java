/*
 * Holds the root and five child views of the embedded_internal_link_small_view_layout tree: a
 * BadgeView, description and title CustomTextViews, a ThumbnailView and a plain View remove
 * control. inflate creates the tree, optionally adds it to a parent, and then calls bind, which
 * callers can also use on an existing root. bind resolves the children in a fixed order and stops
 * at the first that is absent.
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
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for embedded_internal_link_small_view_layout.
 */
public final class EmbeddedInternalLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final CustomTextView linkDescription;

  @NonNull
  public final View linkRemoveButton;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedInternalLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull BadgeView linkBadge, @NonNull CustomTextView linkDescription, @NonNull View linkRemoveButton, @NonNull ThumbnailView linkThumbnail, @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkBadge = linkBadge;
    this.linkDescription = linkDescription;
    this.linkRemoveButton = linkRemoveButton;
    this.linkThumbnail = linkThumbnail;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root passed to bind, typed as View because the root is not cast to a
    // narrower class.
    return rootView;
  }

  @NonNull
  public static EmbeddedInternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedInternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters only. The explicit addView below attaches
    // the view and fails with NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.embedded_internal_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedInternalLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order is badge, description, remove button, thumbnail, title. If link_description is absent,
    // the badge check passes, the second lookup breaks with id equal to R.id.link_description, and
    // the later three children are never searched.
    missingId: {
      id = R.id.link_badge;
      BadgeView linkBadge = ViewBindings.findChildViewById(rootView, id);
      if (linkBadge == null) {
        break missingId;
      }

      id = R.id.link_description;
      CustomTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      View linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      id = R.id.link_thumbnail;
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      return new EmbeddedInternalLinkSmallViewLayoutBinding(rootView, linkBadge, linkDescription, linkRemoveButton, linkThumbnail, linkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing child, not all missing ones.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
