/*
 * Wraps the title_gutter_person layout: a LinearLayout root holding an avatar, its pulse, its
 * spinner and a text view. inflate builds the tree and hands the root to bind. bind resolves the
 * four ids in order and returns a binding only when every one is found; otherwise it throws,
 * naming the first one absent.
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
import com.syrino.android.ui.views.SpinnerView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for title_gutter_person.
 */
public final class TitleGutterPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final SpinnerView avatarSpinner;

  @NonNull
  public final CustomTextView avatarText;

  public TitleGutterPersonBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull PulsatorLayout avatarPulse, @NonNull SpinnerView avatarSpinner, @NonNull CustomTextView avatarText) {
    this.rootView = rootView;
    this.avatar = avatar;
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
  public static TitleGutterPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off here so the return value is the inflated root rather than parent; addView
    // below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.title_gutter_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup. A null result breaks out with id still on that view, so if
      // only avatar_text is missing, the error names avatar_text.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      // rootView must be a LinearLayout for this cast to succeed.
      return new TitleGutterPersonBinding((LinearLayout) rootView, avatar, avatarPulse, avatarSpinner, avatarText);
    }
    // The id is turned into its full resource name so that the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
