/*
 * Binds the RSVP row from component_event_rsvp, giving typed access to its yes, no and maybe
 * ButtonView children. inflate builds the view tree and hands the root to bind. bind resolves the
 * buttons in the order maybe, no, yes and throws on the first one that is missing.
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
import com.syrino.android.ui.views.ButtonView;

/**
 * Binding for component_event_rsvp.
 */
public final class ComponentEventRsvpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView rsvpMaybeButton;

  @NonNull
  public final ButtonView rsvpNoButton;

  @NonNull
  public final ButtonView rsvpYesButton;

  /**
   * The parameter order is maybe, no, yes, which is alphabetical field order, not the yes, no,
   * maybe reading order. Swapped arguments would still compile, because all three share one type.
   */
  public ComponentEventRsvpBinding(@NonNull LinearLayout rootView, @NonNull ButtonView rsvpMaybeButton, @NonNull ButtonView rsvpNoButton, @NonNull ButtonView rsvpYesButton) {
    this.rootView = rootView;
    this.rsvpMaybeButton = rsvpMaybeButton;
    this.rsvpNoButton = rsvpNoButton;
    this.rsvpYesButton = rsvpYesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventRsvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventRsvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. With attachToParent true, the explicit addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.component_event_rsvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventRsvpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, so a layout missing both rsvp_no_button and rsvp_yes_button
      // reports rsvp_no_button.
      id = R.id.rsvp_maybe_button;
      ButtonView rsvpMaybeButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpMaybeButton == null) {
        break missingId;
      }

      id = R.id.rsvp_no_button;
      ButtonView rsvpNoButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpNoButton == null) {
        break missingId;
      }

      id = R.id.rsvp_yes_button;
      ButtonView rsvpYesButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpYesButton == null) {
        break missingId;
      }

      return new ComponentEventRsvpBinding((LinearLayout) rootView, rsvpMaybeButton, rsvpNoButton, rsvpYesButton);
    }
    // Converts the failing id to its resource name, such as package:id/rsvp_yes_button, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
