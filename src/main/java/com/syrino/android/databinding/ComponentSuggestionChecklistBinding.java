/*
 * Wraps a LinearLayout holding an embedded checklist item layout and a CustomTextView title. bind
 * finds the checkbox_layout view, builds a ComponentChecklistItemBinding from it, then finds
 * item_title, throwing with the id name if either lookup fails.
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
 * Binding for component_suggestion_checklist.
 */
public final class ComponentSuggestionChecklistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding built from the checkbox_layout view rather than the view itself.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final CustomTextView itemTitle;

  public ComponentSuggestionChecklistBinding(@NonNull LinearLayout rootView, @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull CustomTextView itemTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_suggestion_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      // Looked up as a plain View because it is only passed on to
      // ComponentChecklistItemBinding.bind, not stored.
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // Runs before item_title is looked up, so the nested bind happens even when item_title turns
      // out to be missing.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.item_title;
      CustomTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The stored checkboxLayout is the nested binding object, while the root is cast to
      // LinearLayout.
      return new ComponentSuggestionChecklistBinding((LinearLayout) rootView, binding_checkboxLayout, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
