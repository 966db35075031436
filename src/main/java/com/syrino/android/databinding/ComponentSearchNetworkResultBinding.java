/*
 * Wraps an inflated search network result row whose root is a LinearLayout and keeps typed
 * references to its four required child views, so callers can reach them without repeated lookups.
 * Both inflate overloads end in bind, which finds each child by resource ID in a fixed order and
 * builds the binding only when all four are present. If any lookup fails, the resource name of the
 * first missing ID is put into a NullPointerException instead. Every field is final and set once,
 * so a binding stays tied to the view tree it was built from.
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
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_network_result.
 */
public final class ComponentSearchNetworkResultBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot hands back this reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView networkDescription;

  @NonNull
  public final AsyncRoundedImageView networkIcon;

  @NonNull
  public final CustomTextView networkTextview;

  @NonNull
  public final CustomTextView privacyBadge;

  /**
   * Runs no lookups or checks of its own, so only bind guarantees that each argument really came
   * from this layout.
   */
  public ComponentSearchNetworkResultBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView networkDescription, @NonNull AsyncRoundedImageView networkIcon, @NonNull CustomTextView networkTextview, @NonNull CustomTextView privacyBadge) {
    this.rootView = rootView;
    this.networkDescription = networkDescription;
    this.networkIcon = networkIcon;
    this.networkTextview = networkTextview;
    this.privacyBadge = privacyBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: a given parent only supplies layout params, and because
    // attachment happens afterwards, bind always gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.component_search_network_result, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error code below, and id
    // always holds the ID of the lookup that just ran.
    missingId: {
      id = R.id.network_description;
      CustomTextView networkDescription = ViewBindings.findChildViewById(rootView, id);
      if (networkDescription == null) {
        break missingId;
      }

      id = R.id.network_icon;
      AsyncRoundedImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_textview;
      CustomTextView networkTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkTextview == null) {
        break missingId;
      }

      id = R.id.privacy_badge;
      CustomTextView privacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyBadge == null) {
        break missingId;
      }

      return new ComponentSearchNetworkResultBinding((LinearLayout) rootView, networkDescription, networkIcon, networkTextview, privacyBadge);
    }
    // For example, if network_description and network_icon are found but network_textview is
    // absent, id still equals R.id.network_textview when the break fires, so that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
