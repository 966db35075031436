/*
 * Wraps the title_gutter_icon layout: a LinearLayout root with six views below it, namely an
 * image, a background view, an indicator with its own frame, a pulse and a spinner. inflate
 * creates the tree and finishes in bind. bind resolves the six ids in a fixed order and either
 * returns a binding holding all of them or throws for the first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for title_gutter_icon.
 */
public final class TitleGutterIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View iconBackground;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final IndicatorView iconIndicator;

  @NonNull
  public final FrameLayout iconIndicatorContainer;

  @NonNull
  public final PulsatorLayout iconPulse;

  @NonNull
  public final SpinnerView iconSpinner;

  public TitleGutterIconBinding(@NonNull LinearLayout rootView, @NonNull View iconBackground, @NonNull ImageView iconImage, @NonNull IndicatorView iconIndicator, @NonNull FrameLayout iconIndicatorContainer, @NonNull PulsatorLayout iconPulse, @NonNull SpinnerView iconSpinner) {
    this.rootView = rootView;
    this.iconBackground = iconBackground;
    this.iconImage = iconImage;
    this.iconIndicator = iconIndicator;
    this.iconIndicatorContainer = iconIndicatorContainer;
    this.iconPulse = iconPulse;
    this.iconSpinner = iconSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes this return the inflated root, not the parent; parent is
    // only used for layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.title_gutter_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before searching, so whichever lookup breaks out leaves id on the
      // view that was not found.
      id = R.id.icon_background;
      // findChildViewById searches the children of rootView and their subtrees, so a match on
      // rootView itself is not found.
      View iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_indicator;
      IndicatorView iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      id = R.id.icon_indicator_container;
      FrameLayout iconIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.icon_pulse;
      PulsatorLayout iconPulse = ViewBindings.findChildViewById(rootView, id);
      if (iconPulse == null) {
        break missingId;
      }

      id = R.id.icon_spinner;
      SpinnerView iconSpinner = ViewBindings.findChildViewById(rootView, id);
      if (iconSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TitleGutterIconBinding((LinearLayout) rootView, iconBackground, iconImage, iconIndicator, iconIndicatorContainer, iconPulse, iconSpinner);
    }
    // getResourceName gives the full package:type/entry name of the id, which goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
