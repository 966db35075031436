/*
 * Wraps a LinearLayout holding a PulsatorLayout named coachmark, an ImageView named icon and a
 * CustomTextView. bind resolves the three in that order and either returns a fully set instance or
 * throws naming the first missing id. The inflate overloads inflate the layout and pass the root
 * to bind.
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
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for component_story.
 */
public final class ComponentStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A PulsatorLayout from the pulsator4droid library, so the view under coachmark must be that
   * class.
   */
  @NonNull
  public final PulsatorLayout coachmark;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTextView textview;

  public ComponentStoryBinding(@NonNull LinearLayout rootView, @NonNull PulsatorLayout coachmark, @NonNull ImageView icon, @NonNull CustomTextView textview) {
    this.rootView = rootView;
    this.coachmark = coachmark;
    this.icon = icon;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it is required non-null when attachToParent is
    // true because addView is called on it.
    View root = inflater.inflate(R.layout.component_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If coachmark is missing, the method stops here and icon and textview are never looked up.
      id = R.id.coachmark;
      PulsatorLayout coachmark = ViewBindings.findChildViewById(rootView, id);
      if (coachmark == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textview;
      CustomTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new ComponentStoryBinding((LinearLayout) rootView, coachmark, icon, textview);
    }
    // Names the id that was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
