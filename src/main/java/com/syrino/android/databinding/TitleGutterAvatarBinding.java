/*
 * Binds the title_gutter_avatar layout, a LinearLayout holding an icon, stacked avatar images, a
 * PulsatorLayout from the pulsator4droid library, a spinner and a text view. inflate inflates the
 * layout and delegates to bind. bind finds the five children by id in a fixed order, without
 * nested bindings. It either returns the complete binding or throws with the first missing id.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.StackedAvatarView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for title_gutter_avatar.
 */
public final class TitleGutterAvatarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIcon;

  /**
   * Typed as StackedAvatarView; this class only holds the reference and sets nothing on it.
   */
  @NonNull
  public final StackedAvatarView avatarImages;

  /**
   * PulsatorLayout from pl.bclogic.pulsator4droid. bind only finds it and changes none of its
   * state.
   */
  @NonNull
  public final PulsatorLayout avatarPulse;

  /**
   * Typed as SpinnerView, so a view of another class under avatar_spinner fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  public TitleGutterAvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIcon, @NonNull StackedAvatarView avatarImages, @NonNull PulsatorLayout avatarPulse, @NonNull SpinnerView avatarSpinner, @NonNull CustomTextView avatarText) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.avatarImages = avatarImages;
    this.avatarPulse = avatarPulse;
    this.avatarSpinner = avatarSpinner;
    this.avatarText = avatarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. The attach below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.title_gutter_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the throw, with id unchanged.
    missingId: {
      id = R.id.avatar_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.avatar_images;
      StackedAvatarView avatarImages = ViewBindings.findChildViewById(rootView, id);
      if (avatarImages == null) {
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

      // All five children were found. The root must be a LinearLayout for this cast to succeed.
      return new TitleGutterAvatarBinding((LinearLayout) rootView, avatarIcon, avatarImages, avatarPulse, avatarSpinner, avatarText);
    }
    // Example: a missing avatar_pulse stops the search there, so avatar_spinner and avatar_text
    // are not checked and the message names avatar_pulse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
