/*
 * Binds the search initial-state header layout, caching four child views under a LinearLayout
 * root: two text views, a FrameLayout container and an icon. The inflate overloads build the view
 * tree and call bind. bind resolves each child by id in a fixed order and throws on the first one
 * it cannot find. All references are final and set once in the constructor.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_initial_state_header.
 */
public final class ComponentSearchInitialStateHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTextView mainText;

  /**
   * descriptionText and mainText share the CustomTextView type, so swapping them here or in bind
   * would compile but put text in the wrong view.
   */
  public ComponentSearchInitialStateHeaderBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView descriptionText, @NonNull FrameLayout headerContainer, @NonNull ImageView icon, @NonNull CustomTextView mainText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.headerContainer = headerContainer;
    this.icon = icon;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. It is attached below only on request, and a
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.component_search_initial_state_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchInitialStateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each search, so on a null result the break leaves id naming the
    // missing view, checked in the order description_text, header_container, icon, main_text.
    missingId: {
      id = R.id.description_text;
      CustomTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_text;
      CustomTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // Reached only when all four children exist; throws ClassCastException if the root is not a
      // LinearLayout.
      return new ComponentSearchInitialStateHeaderBinding((LinearLayout) rootView, descriptionText, headerContainer, icon, mainText);
    }
    // Example: if description_text is found but header_container is not, the exception names
    // header_container even if icon is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
