/*
 * Gives typed access to the input field built from component_edit: an edit text with a hint, a
 * floating title inside its own frame, a right-side icon, an input-limit label, and left and right
 * message lines. Inflating goes through bind, which resolves the eight children in declaration
 * order and throws on the first one not found. A returned binding therefore never carries a null
 * field.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_edit.
 */
public final class ComponentEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView fieldHint;

  @NonNull
  public final ImageView fieldIconRight;

  /**
   * The editable input. Every other text field in this binding is a CustomTextView; this is the
   * only CustomEditText.
   */
  @NonNull
  public final CustomEditText fieldInput;

  @NonNull
  public final CustomTextView fieldInputLimit;

  @NonNull
  public final CustomTextView fieldLeftMessage;

  @NonNull
  public final CustomTextView fieldRightMessage;

  @NonNull
  public final CustomTextView fieldTitleFloat;

  @NonNull
  public final FrameLayout floatLayout;

  /**
   * Assigns without validation. bind is the path that guarantees every argument was actually found
   * in the layout.
   */
  public ComponentEditBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView fieldHint, @NonNull ImageView fieldIconRight, @NonNull CustomEditText fieldInput, @NonNull CustomTextView fieldInputLimit, @NonNull CustomTextView fieldLeftMessage, @NonNull CustomTextView fieldRightMessage, @NonNull CustomTextView fieldTitleFloat, @NonNull FrameLayout floatLayout) {
    this.rootView = rootView;
    this.fieldHint = fieldHint;
    this.fieldIconRight = fieldIconRight;
    this.fieldInput = fieldInput;
    this.fieldInputLimit = fieldInputLimit;
    this.fieldLeftMessage = fieldLeftMessage;
    this.fieldRightMessage = fieldRightMessage;
    this.fieldTitleFloat = fieldTitleFloat;
    this.floatLayout = floatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout
    // parameters. Attaching happens in the step below, which dereferences parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.component_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEditBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks here and falls through to the exception, leaving id
    // set to the field that failed. Only a run in which all eight views are found reaches the
    // return.
    missingId: {
      id = R.id.field_hint;
      CustomTextView fieldHint = ViewBindings.findChildViewById(rootView, id);
      if (fieldHint == null) {
        break missingId;
      }

      id = R.id.field_icon_right;
      ImageView fieldIconRight = ViewBindings.findChildViewById(rootView, id);
      if (fieldIconRight == null) {
        break missingId;
      }

      id = R.id.field_input;
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.field_input_limit;
      CustomTextView fieldInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (fieldInputLimit == null) {
        break missingId;
      }

      id = R.id.field_left_message;
      CustomTextView fieldLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (fieldLeftMessage == null) {
        break missingId;
      }

      id = R.id.field_right_message;
      CustomTextView fieldRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (fieldRightMessage == null) {
        break missingId;
      }

      id = R.id.field_title_float;
      CustomTextView fieldTitleFloat = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitleFloat == null) {
        break missingId;
      }

      // This is the last lookup. If a layout lacked both field_title_float and float_layout, the
      // message would name field_title_float, because the search stops at the first miss.
      id = R.id.float_layout;
      FrameLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      return new ComponentEditBinding((LinearLayout) rootView, fieldHint, fieldIconRight, fieldInput, fieldInputLimit, fieldLeftMessage, fieldRightMessage, fieldTitleFloat, floatLayout);
    }
    // Resolves the id to its resource name for the message, so the error reads like "Missing
    // required view with ID: package:id/field_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
