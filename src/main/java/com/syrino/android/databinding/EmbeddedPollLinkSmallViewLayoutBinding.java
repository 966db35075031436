/*
 * Gives typed access to the four child views of embedded_poll_link_small_view_layout: a
 * background, a badge, a remove button and a title. Both inflate methods build the view tree and
 * pass its root to bind, which can also be called on a root inflated elsewhere. bind resolves
 * every id once, in a fixed order, and either returns a complete holder or throws. A holder
 * therefore never has a null field.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for embedded_poll_link_small_view_layout.
 */
public final class EmbeddedPollLinkSmallViewLayoutBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned as-is by getRoot; it is not checked in bind, so any View
   * type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View linkBackground;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final View linkRemoveButton;

  @NonNull
  public final CustomTextView linkTitle;

  public EmbeddedPollLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull View linkBackground, @NonNull BadgeView linkBadge, @NonNull View linkRemoveButton, @NonNull CustomTextView linkTitle) {
    this.rootView = rootView;
    this.linkBackground = linkBackground;
    this.linkBadge = linkBadge;
    this.linkRemoveButton = linkRemoveButton;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are not turned into layout params and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // addView below does the attaching. When attachToParent is true the parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.embedded_poll_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out of this block leaves the first missing
    // id in it; later views are not looked up.
    missingId: {
      id = R.id.link_background;
      View linkBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkBackground == null) {
        break missingId;
      }

      id = R.id.link_badge;
      BadgeView linkBadge = ViewBindings.findChildViewById(rootView, id);
      if (linkBadge == null) {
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

      return new EmbeddedPollLinkSmallViewLayoutBinding(rootView, linkBackground, linkBadge, linkRemoveButton, linkTitle);
    }
    // Turns the numeric id into its resource name (for example the link_badge entry when that
    // lookup failed), so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
