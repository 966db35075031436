/*
 * Binds the camera control strip: a LinearLayout root holding flip, picker and shutter views, a
 * shutter circle and a processing spinner. inflate builds R.layout.component_camera_control and
 * hands the tree to bind. bind resolves the five children in declaration order and returns them as
 * final fields. The binding only holds references and sets no listeners or state on the views.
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
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_camera_control.
 */
public final class ComponentCameraControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Four of the five children, this one included, are typed only as View, so bind checks their IDs
   * but not their classes.
   */
  @NonNull
  public final View flipButton;

  @NonNull
  public final View pickerButton;

  /**
   * The only child with a specific type: if the view under this ID is not a SpinnerView, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpinnerView processingSpinner;

  @NonNull
  public final View shutterButton;

  @NonNull
  public final View shutterCircle;

  public ComponentCameraControlBinding(@NonNull LinearLayout rootView, @NonNull View flipButton, @NonNull View pickerButton, @NonNull SpinnerView processingSpinner, @NonNull View shutterButton, @NonNull View shutterCircle) {
    this.rootView = rootView;
    this.flipButton = flipButton;
    this.pickerButton = pickerButton;
    this.processingSpinner = processingSpinner;
    this.shutterButton = shutterButton;
    this.shutterCircle = shutterCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root rather than the parent,
    // and bind requires the layout's root.
    View root = inflater.inflate(R.layout.component_camera_control, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraControlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so later IDs are never searched.
    missingId: {
      id = R.id.flip_button;
      View flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.picker_button;
      View pickerButton = ViewBindings.findChildViewById(rootView, id);
      if (pickerButton == null) {
        break missingId;
      }

      id = R.id.processing_spinner;
      SpinnerView processingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (processingSpinner == null) {
        break missingId;
      }

      id = R.id.shutter_button;
      View shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.shutter_circle;
      // Last check: a layout that has every other child but no shutter circle still throws.
      View shutterCircle = ViewBindings.findChildViewById(rootView, id);
      if (shutterCircle == null) {
        break missingId;
      }

      // All five views are known to be present at this point.
      return new ComponentCameraControlBinding((LinearLayout) rootView, flipButton, pickerButton, processingSpinner, shutterButton, shutterCircle);
    }
    // getResourceName turns the failing ID, for example R.id.shutter_circle, into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
