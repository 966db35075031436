/*
 * Binds the views of the profile_prompt_view_large_incomplete layout to typed final fields.
 * inflate builds the layout and then delegates to bind. bind looks up six required children by id
 * in a fixed order and constructs the binding only when every one is present; otherwise it throws,
 * naming the first missing id. No included sub-layout is wrapped here, so every field is a direct
 * view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for profile_prompt_view_large_incomplete.
 */
public final class ProfilePromptViewLargeIncompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind checks only that icon_imageview_border exists, not its class.
   */
  @NonNull
  public final View iconImageviewBorder;

  @NonNull
  public final CustomTextView builderSecondaryTextview;

  @NonNull
  public final CustomTextView builderTextview;

  @NonNull
  public final ImageView iconImageview;

  /**
   * Both buttons in this binding are ButtonView, while ProfilePromptViewLargeCompleteBinding types
   * secondary_button as CustomTextView. Code shared between the two bindings must not assume one
   * type.
   */
  @NonNull
  public final ButtonView primaryButton;

  @NonNull
  public final ButtonView secondaryButton;

  public ProfilePromptViewLargeIncompleteBinding(@NonNull LinearLayout rootView, @NonNull View iconImageviewBorder, @NonNull CustomTextView builderSecondaryTextview, @NonNull CustomTextView builderTextview, @NonNull ImageView iconImageview, @NonNull ButtonView primaryButton, @NonNull ButtonView secondaryButton) {
    this.rootView = rootView;
    this.iconImageviewBorder = iconImageviewBorder;
    this.builderSecondaryTextview = builderSecondaryTextview;
    this.builderTextview = builderTextview;
    this.iconImageview = iconImageview;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewLargeIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewLargeIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching, when asked, happens with addView below.
    // This way bind always receives the layout root itself; inflating with attachToRoot true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.profile_prompt_view_large_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewLargeIncompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out to the throw, with id left at the lookup that failed.
    missingId: {
      id = R.id.icon_imageview_border;
      View iconImageviewBorder = ViewBindings.findChildViewById(rootView, id);
      if (iconImageviewBorder == null) {
        break missingId;
      }

      id = R.id.builder_secondary_textview;
      CustomTextView builderSecondaryTextview = ViewBindings.findChildViewById(rootView, id);
      if (builderSecondaryTextview == null) {
        break missingId;
      }

      id = R.id.builder_textview;
      CustomTextView builderTextview = ViewBindings.findChildViewById(rootView, id);
      if (builderTextview == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      // findChildViewById returns the view typed to the target variable, so a view of the wrong
      // class under this id fails with ClassCastException at this assignment.
      ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast of the root to LinearLayout
      // is the last check.
      return new ProfilePromptViewLargeIncompleteBinding((LinearLayout) rootView, iconImageviewBorder, builderSecondaryTextview, builderTextview, iconImageview, primaryButton, secondaryButton);
    }
    // Example: with icon_imageview missing, the message ends in that id's full resource name, and
    // primary_button and secondary_button are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
