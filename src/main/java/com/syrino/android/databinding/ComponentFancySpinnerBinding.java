/*
 * Binds component_fancy_spinner, giving typed access to a FrameLayout container, an ImageView icon
 * and a SpinnerView inside the root LinearLayout. inflate hands the new root to bind. bind finds
 * the three children in the order container, icon, spinner and throws on the first one missing, so
 * every field of a returned binding is set.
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
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_fancy_spinner.
 */
public final class ComponentFancySpinnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SpinnerView spinner;

  /**
   * Performs no checks. Callers outside bind must pass views that really belong to this layout.
   */
  public ComponentFancySpinnerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull ImageView icon, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFancySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFancySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the explicit addView afterwards does. addView dereferences
    // parent, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.component_fancy_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFancySpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search rootView's descendants by id but not the root itself, so these ids must sit
      // on children of the root view.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentFancySpinnerBinding((LinearLayout) rootView, container, icon, spinner);
    }
    // id still holds the last value written before the break, so the message names exactly the
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
