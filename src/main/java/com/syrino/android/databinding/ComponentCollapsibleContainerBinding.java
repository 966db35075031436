/*
 * Binds the collapsible container layout, exposing a header text, a frame for custom header
 * content, an error view, a summary text and the LinearLayout meant to hold expanded content. bind
 * resolves these five children by id in declaration order and wraps them with the LinearLayout
 * root; the inflate overloads only build the tree first. The class changes no visibility or state
 * and just holds the references.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_collapsible_container.
 */
public final class ComponentCollapsibleContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView containerHeader;

  /**
   * A FrameLayout kept separate from containerHeader. Both are required, so a layout that supplies
   * only one of them fails bind.
   */
  @NonNull
  public final FrameLayout containerHeaderCustom;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View containerHeaderError;

  @NonNull
  public final CustomTextView containerSummary;

  /**
   * A second LinearLayout besides rootView. It is found by a child lookup, so it cannot be the
   * root itself.
   */
  @NonNull
  public final LinearLayout expandedContainer;

  public ComponentCollapsibleContainerBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView containerHeader, @NonNull FrameLayout containerHeaderCustom, @NonNull View containerHeaderError, @NonNull CustomTextView containerSummary, @NonNull LinearLayout expandedContainer) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.containerHeaderCustom = containerHeaderCustom;
    this.containerHeaderError = containerHeaderError;
    this.containerSummary = containerSummary;
    this.expandedContainer = expandedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, parent.addView throws NullPointerException. If
   * it is false, parent may be null and the root is returned unattached.
   */
  @NonNull
  public static ComponentCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_collapsible_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one id variable. For example, a missing container_summary exits after
    // three successful lookups with id set to that entry, and the last lookup is skipped.
    missingId: {
      id = R.id.container_header;
      CustomTextView containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_header_custom;
      FrameLayout containerHeaderCustom = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderCustom == null) {
        break missingId;
      }

      id = R.id.container_header_error;
      View containerHeaderError = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderError == null) {
        break missingId;
      }

      id = R.id.container_summary;
      CustomTextView containerSummary = ViewBindings.findChildViewById(rootView, id);
      if (containerSummary == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      LinearLayout expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      return new ComponentCollapsibleContainerBinding((LinearLayout) rootView, containerHeader, containerHeaderCustom, containerHeaderError, containerSummary, expandedContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
