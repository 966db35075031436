/*
 * Wraps the LinearLayout root of composer_component and exposes its edit texts, a link spinner,
 * two tip views and three embedded layouts. bind resolves ten children in field order. For
 * attachment_preview_layout, multiple_choice_layout and public_poll_layout it looks up a plain
 * View and stores a binding built from it instead: CompositeContainerBinding for the first two and
 * ComponentCheckboxBinding for the third. The first missing id stops the process and is reported
 * in a NullPointerException, so an instance from bind has every field set.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for composer_component.
 */
public final class ComposerComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding built from the attachment_preview_layout view; its getRoot gives that LinearLayout.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ConstraintLayout composerContentWrapper;

  @NonNull
  public final FrameLayout contentEditLayout;

  @NonNull
  public final CustomEditText contentEditText;

  /**
   * Typed CustomEditText like contentEditText, so the view under content_input_limit must be that
   * class.
   */
  @NonNull
  public final CustomEditText contentInputLimit;

  @NonNull
  public final SpinnerView linkSpinner;

  /**
   * A second CompositeContainerBinding, built from the multiple_choice_layout view.
   */
  @NonNull
  public final CompositeContainerBinding multipleChoiceLayout;

  /**
   * Holds the ComponentCheckboxBinding built from public_poll_layout, not the view.
   */
  @NonNull
  public final ComponentCheckboxBinding publicPollLayout;

  /**
   * Kept as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View tipRemoveBgImageButton;

  @NonNull
  public final View tipSwitchToCroppedButton;

  /**
   * Parameters follow field order; the nested layouts must be passed as bindings, not views.
   */
  public ComposerComponentBinding(@NonNull LinearLayout rootView, @NonNull CompositeContainerBinding attachmentPreviewLayout, @NonNull ConstraintLayout composerContentWrapper, @NonNull FrameLayout contentEditLayout, @NonNull CustomEditText contentEditText, @NonNull CustomEditText contentInputLimit, @NonNull SpinnerView linkSpinner, @NonNull CompositeContainerBinding multipleChoiceLayout, @NonNull ComponentCheckboxBinding publicPollLayout, @NonNull View tipRemoveBgImageButton, @NonNull View tipSwitchToCroppedButton) {
    this.rootView = rootView;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.composerContentWrapper = composerContentWrapper;
    this.contentEditLayout = contentEditLayout;
    this.contentEditText = contentEditText;
    this.contentInputLimit = contentInputLimit;
    this.linkSpinner = linkSpinner;
    this.multipleChoiceLayout = multipleChoiceLayout;
    this.publicPollLayout = publicPollLayout;
    this.tipRemoveBgImageButton = tipRemoveBgImageButton;
    this.tipSwitchToCroppedButton = tipSwitchToCroppedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.composer_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each of the ten lookups, so a break leaves it naming the missing
      // child; with no link_spinner, the message names link_spinner after the first five lookups
      // succeeded.
      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // CompositeContainerBinding.bind casts the view to LinearLayout, so a different view class
      // here throws ClassCastException.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.composer_content_wrapper;
      ConstraintLayout composerContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (composerContentWrapper == null) {
        break missingId;
      }

      id = R.id.content_edit_layout;
      FrameLayout contentEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentEditLayout == null) {
        break missingId;
      }

      id = R.id.content_edit_text;
      CustomEditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.content_input_limit;
      CustomEditText contentInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (contentInputLimit == null) {
        break missingId;
      }

      id = R.id.link_spinner;
      SpinnerView linkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linkSpinner == null) {
        break missingId;
      }

      id = R.id.multiple_choice_layout;
      View multipleChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceLayout == null) {
        break missingId;
      }
      // Created before public_poll_layout and the tip views are checked; if one of those is
      // missing, this binding is dropped when the exception is thrown.
      CompositeContainerBinding binding_multipleChoiceLayout = CompositeContainerBinding.bind(multipleChoiceLayout);

      id = R.id.public_poll_layout;
      View publicPollLayout = ViewBindings.findChildViewById(rootView, id);
      if (publicPollLayout == null) {
        break missingId;
      }
      // The found view goes to ComponentCheckboxBinding.bind and only its result is kept.
      ComponentCheckboxBinding binding_publicPollLayout = ComponentCheckboxBinding.bind(publicPollLayout);

      id = R.id.tip_remove_bg_image_button;
      View tipRemoveBgImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveBgImageButton == null) {
        break missingId;
      }

      id = R.id.tip_switch_to_cropped_button;
      View tipSwitchToCroppedButton = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToCroppedButton == null) {
        break missingId;
      }

      // The three nested bindings are passed in place of their views.
      return new ComposerComponentBinding((LinearLayout) rootView, binding_attachmentPreviewLayout, composerContentWrapper, contentEditLayout, contentEditText, contentInputLimit, linkSpinner, binding_multipleChoiceLayout, binding_publicPollLayout, tipRemoveBgImageButton, tipSwitchToCroppedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
