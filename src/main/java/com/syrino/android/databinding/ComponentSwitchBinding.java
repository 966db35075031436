/*
 * Wraps a LinearLayout holding a switch row: a SpinnerView, a SwitchCompat, a FrameLayout, a
 * CustomTextView and a LabelSwitchView. bind resolves all five in field order and throws on the
 * first missing id, so an instance from bind exposes each as a non-null final field. The inflate
 * overloads build the layout and delegate to bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.LabelSwitchView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_switch.
 */
public final class ComponentSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SpinnerView spinner;

  /**
   * The AndroidX SwitchCompat, distinct from the LabelSwitchView in toggleButton; both must be
   * present in the layout for bind to succeed.
   */
  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final LabelSwitchView toggleButton;

  /**
   * Takes the views in the same order as the fields and stores them without checks.
   */
  public ComponentSwitchBinding(@NonNull LinearLayout rootView, @NonNull SpinnerView spinner, @NonNull SwitchCompat switchButton, @NonNull FrameLayout switchLayout, @NonNull CustomTextView text, @NonNull LabelSwitchView toggleButton) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.switchButton = switchButton;
    this.switchLayout = switchLayout;
    this.text = text;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent provide layout params; a null parent with attachToParent
    // true makes the next addView throw NullPointerException.
    View root = inflater.inflate(R.layout.component_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if spinner and text are both
      // missing, the message names spinner.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      LabelSwitchView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new ComponentSwitchBinding((LinearLayout) rootView, spinner, switchButton, switchLayout, text, toggleButton);
    }
    // Reached only through a break, where id holds the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
