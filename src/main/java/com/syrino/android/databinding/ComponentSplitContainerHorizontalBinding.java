/*
 * Holds typed references to the children of a horizontal LinearLayout: center, left and right
 * FrameLayout containers and two divider views. Either inflate overload inflates the layout and
 * passes its root to bind, and bind can also wrap a root inflated elsewhere. bind looks the
 * children up in a fixed order and throws on the first one missing, so an instance returned by
 * bind has all five references set.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binding for component_split_container_horizontal.
 */
public final class ComponentSplitContainerHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout centerComponentContainer;

  @NonNull
  public final FrameLayout leftComponentContainer;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final FrameLayout rightComponentContainer;

  @NonNull
  public final View rightDivider;

  public ComponentSplitContainerHorizontalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout centerComponentContainer, @NonNull FrameLayout leftComponentContainer, @NonNull View leftDivider, @NonNull FrameLayout rightComponentContainer, @NonNull View rightDivider) {
    this.rootView = rootView;
    this.centerComponentContainer = centerComponentContainer;
    this.leftComponentContainer = leftComponentContainer;
    this.leftDivider = leftDivider;
    this.rightComponentContainer = rightComponentContainer;
    this.rightDivider = rightDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitContainerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while this method
    // decides on attachment itself; when attachToParent is true, parent must not be null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.component_split_container_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitContainerHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves it holding the
    // failing id; with both containers present but no left_divider, the message names
    // left_divider.
    missingId: {
      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.left_component_container;
      FrameLayout leftComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftComponentContainer == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.right_component_container;
      FrameLayout rightComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightComponentContainer == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a LinearLayout throws ClassCastException
      // even when all children were found.
      return new ComponentSplitContainerHorizontalBinding((LinearLayout) rootView, centerComponentContainer, leftComponentContainer, leftDivider, rightComponentContainer, rightDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
