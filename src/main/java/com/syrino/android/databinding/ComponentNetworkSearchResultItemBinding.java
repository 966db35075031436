/*
 * Binds component_network_search_result_item, exposing the title, description, privacy badge text
 * and network avatar of a search result row. The inflate overloads delegate to bind, which
 * resolves the four children in order. It constructs the binding only when all are present. The
 * first missing one ends the search and is reported by resource name in a NullPointerException.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_network_search_result_item.
 */
public final class ComponentNetworkSearchResultItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView networkDescription;

  /**
   * An AvatarView under network_icon, whereas the list item binding finds an AsyncRoundedImageView
   * under the same ID. Each binding expects the type its own layout declares.
   */
  @NonNull
  public final AvatarView networkIcon;

  @NonNull
  public final CustomTextView networkTitle;

  /**
   * A CustomTextView, so the badge is a text element bound like the title and description.
   */
  @NonNull
  public final CustomTextView privacyBadge;

  public ComponentNetworkSearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView networkDescription, @NonNull AvatarView networkIcon, @NonNull CustomTextView networkTitle, @NonNull CustomTextView privacyBadge) {
    this.rootView = rootView;
    this.networkDescription = networkDescription;
    this.networkIcon = networkIcon;
    this.networkTitle = networkTitle;
    this.privacyBadge = privacyBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNetworkSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root by itself. When attachToParent is true, the root is added to
   * parent afterward with addView.
   */
  @NonNull
  public static ComponentNetworkSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_network_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNetworkSearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported if several are missing. For example, with both
    // network_title and privacy_badge absent, the break happens at network_title.
    missingId: {
      id = R.id.network_description;
      CustomTextView networkDescription = ViewBindings.findChildViewById(rootView, id);
      if (networkDescription == null) {
        break missingId;
      }

      id = R.id.network_icon;
      AvatarView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_title;
      CustomTextView networkTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkTitle == null) {
        break missingId;
      }

      id = R.id.privacy_badge;
      CustomTextView privacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyBadge == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new ComponentNetworkSearchResultItemBinding((LinearLayout) rootView, networkDescription, networkIcon, networkTitle, privacyBadge);
    }
    // Resource name of the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
