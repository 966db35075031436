/*
 * Binds the checklist item layout: a LinearLayout root holding a checkbox icon, its enclosing
 * frame and a spinner. inflate produces the view tree, and bind resolves the three children by id
 * in the order icon, frame, spinner. A binding is returned only when all three are present.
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
 * Binding for component_checklist_item.
 */
public final class ComponentChecklistItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkboxIcon;

  /**
   * Found by id independently of checkboxIcon, so bind does not check how this frame and the icon
   * are nested.
   */
  @NonNull
  public final FrameLayout checkboxLayout;

  @NonNull
  public final SpinnerView spinner;

  public ComponentChecklistItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkboxIcon, @NonNull FrameLayout checkboxLayout, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.checkboxIcon = checkboxIcon;
    this.checkboxLayout = checkboxLayout;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChecklistItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the id just tried. For example, a layout lacking only spinner reaches the throw with id
    // equal to the spinner entry.
    missingId: {
      id = R.id.checkbox_icon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.checkbox_layout;
      FrameLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's root has
      // another type.
      return new ComponentChecklistItemBinding((LinearLayout) rootView, checkboxIcon, checkboxLayout, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
