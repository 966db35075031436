/*
 * Holds typed references to component_avatar_header: an avatar image, a pulsator, a spinner, an
 * avatar text and a mute icon, under a LinearLayout root. inflate builds the tree and passes it to
 * bind, which resolves the five ids in order and constructs the holder only if every one is found.
 * The first missing id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for component_avatar_header.
 */
public final class ComponentAvatarHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarImage;

  /**
   * Typed PulsatorLayout. The assignment in bind fails with a ClassCastException if this id holds
   * another view type.
   */
  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  @NonNull
  public final ImageView muteIcon;

  /**
   * Direct construction skips all lookups, so nothing here checks that the views belong to one
   * layout.
   */
  public ComponentAvatarHeaderBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarImage, @NonNull PulsatorLayout avatarPulse, @NonNull SpinnerView avatarSpinner, @NonNull CustomTextView avatarText, @NonNull ImageView muteIcon) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarPulse = avatarPulse;
    this.avatarSpinner = avatarSpinner;
    this.avatarText = avatarText;
    this.muteIcon = muteIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind start from the header's own root. The separate addView
    // then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_avatar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break from any of the five checks leaves the failing
    // id for the message below. For example, a missing avatar_spinner is reported even if
    // avatar_text and mute_icon are also absent.
    missingId: {
      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_pulse;
      PulsatorLayout avatarPulse = ViewBindings.findChildViewById(rootView, id);
      if (avatarPulse == null) {
        break missingId;
      }

      id = R.id.avatar_spinner;
      SpinnerView avatarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (avatarSpinner == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      CustomTextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new ComponentAvatarHeaderBinding((LinearLayout) rootView, avatarImage, avatarPulse, avatarSpinner, avatarText, muteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
