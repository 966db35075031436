/*
 * Wraps the title_gutter_button layout: a LinearLayout root with a ButtonView and a PulsatorLayout
 * below it. inflate builds the view tree and passes its root to bind. bind fetches both children
 * by id, button first, and throws on the first one it does not find.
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
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for title_gutter_button.
 */
public final class TitleGutterButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonView button;

  @NonNull
  public final PulsatorLayout buttonPulse;

  public TitleGutterButtonBinding(@NonNull LinearLayout rootView, @NonNull ButtonView button, @NonNull PulsatorLayout buttonPulse) {
    this.rootView = rootView;
    this.button = button;
    this.buttonPulse = buttonPulse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the new root instead of the parent, while parent still
    // shapes its layout params; the explicit addView then attaches it when asked.
    View root = inflater.inflate(R.layout.title_gutter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterButtonBinding bind(@NonNull View rootView) {
    // Holds the id being searched. When a lookup returns null, the break leaves it on that id, so
    // the message names the first missing view; for example, if button is found but button_pulse
    // is not, the message names button_pulse.
    int id;
    missingId: {
      id = R.id.button;
      ButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_pulse;
      PulsatorLayout buttonPulse = ViewBindings.findChildViewById(rootView, id);
      if (buttonPulse == null) {
        break missingId;
      }

      return new TitleGutterButtonBinding((LinearLayout) rootView, button, buttonPulse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
