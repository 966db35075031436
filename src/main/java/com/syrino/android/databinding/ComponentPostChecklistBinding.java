/*
 * Binds the component_post_checklist layout: a LinearLayout root with a title, a description, a
 * ThumbnailView image, and an included checkbox layout. The checkbox layout is wrapped in its own
 * ComponentChecklistItemBinding. inflate builds the tree and calls bind. bind finds each child by
 * ID in order, binding the checkbox layout as soon as it is found. The first ID that is missing
 * makes bind throw, naming that ID.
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
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_post_checklist.
 */
public final class ComponentPostChecklistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding built from the view at checkbox_layout, so callers reach that
   * sub-layout's children through it rather than through a raw view.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final CustomTextView itemDescription;

  @NonNull
  public final ThumbnailView itemImage;

  @NonNull
  public final CustomTextView itemTitle;

  public ComponentPostChecklistBinding(@NonNull LinearLayout rootView, @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull CustomTextView itemDescription, @NonNull ThumbnailView itemImage, @NonNull CustomTextView itemTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_post_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostChecklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // Bound before the remaining lookups run, so any exception from
      // ComponentChecklistItemBinding.bind surfaces ahead of a missing item_description,
      // item_image or item_title.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.item_description;
      CustomTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      ThumbnailView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      CustomTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // All four children and the nested binding exist here; the LinearLayout cast throws
      // ClassCastException if the layout's root is of another class.
      return new ComponentPostChecklistBinding((LinearLayout) rootView, binding_checkboxLayout, itemDescription, itemImage, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
