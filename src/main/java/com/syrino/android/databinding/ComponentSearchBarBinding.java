/*
 * Binds the search bar layout, holding five child views under a LinearLayout root: the text input,
 * a back arrow, a clear control, a FrameLayout container and a search icon. inflate builds the
 * tree and bind resolves each child by id. bind throws if any child is absent, so callers can use
 * every field without null checks.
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
import com.syrino.android.ui.views.CustomEditText;

/**
 * Binding for component_search_bar.
 */
public final class ComponentSearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomEditText fieldInput;

  @NonNull
  public final ImageView iconBackArrow;

  /**
   * Held as a plain View, so the layout may use any view class for it, but only View methods are
   * available without a cast.
   */
  @NonNull
  public final View iconClear;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  /**
   * iconBackArrow and searchIcon are both ImageViews, so swapping them here or in bind would still
   * compile.
   */
  public ComponentSearchBarBinding(@NonNull LinearLayout rootView, @NonNull CustomEditText fieldInput, @NonNull ImageView iconBackArrow, @NonNull View iconClear, @NonNull FrameLayout searchContainer, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.fieldInput = fieldInput;
    this.iconBackArrow = iconBackArrow;
    this.iconClear = iconClear;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when passed, only sets up layout params here. A true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.component_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order starting with field_input. Each one writes its id first, so id
    // names the first view that was not found.
    missingId: {
      id = R.id.field_input;
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.icon_back_arrow;
      ImageView iconBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconBackArrow == null) {
        break missingId;
      }

      id = R.id.icon_clear;
      View iconClear = ViewBindings.findChildViewById(rootView, id);
      if (iconClear == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Built only after all five views resolve; the root must be a LinearLayout for the cast to
      // succeed.
      return new ComponentSearchBarBinding((LinearLayout) rootView, fieldInput, iconBackArrow, iconClear, searchContainer, searchIcon);
    }
    // Example: if field_input and icon_back_arrow are found but icon_clear is not, the message
    // names the icon_clear resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
