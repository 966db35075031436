/*
 * Binds the composer bar layout, whose root is an InterceptorLinearLayout, and exposes eighteen
 * children: the text input with its scroll view and spinner, commit controls, context text and
 * cancel views, attachment buttons and options, a suggestions list with its frame and shadow, and
 * an included attachment preview. inflate builds the tree, and bind resolves every child by id in
 * field order, turning the included preview into its own binding. The first missing child aborts
 * binding with an exception naming its id, so the layout and this class must change together.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.InterceptorLinearLayout;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * Binding for component_composer_bar.
 */
public final class ComponentComposerBarBinding implements ViewBinding {
  /**
   * Typed as InterceptorLinearLayout, so bind casts the root to that class rather than to
   * LinearLayout. A layout whose root has another type fails the cast.
   */
  @NonNull
  public final InterceptorLinearLayout rootView;

  @NonNull
  public final FrameLayout attachmentOptionsContainer;

  /**
   * Holds the nested binding for the included preview layout, created by
   * CompositeContainerBinding.bind during bind, not the bare view.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final FrameLayout commitContainer;

  /**
   * commitIconButton and commitTextButton are both required, so bind keeps references to both
   * whichever one the layout shows.
   */
  @NonNull
  public final ImageView commitIconButton;

  @NonNull
  public final CustomTextView commitTextButton;

  /**
   * A plain View, like inputScroll and suggestionsShadow, so bind accepts any view class under
   * these ids.
   */
  @NonNull
  public final View contextCancel;

  @NonNull
  public final FrameLayout contextLayout;

  @NonNull
  public final CustomTextView contextText;

  @NonNull
  public final ImageView expandAttachmentsIcon;

  @NonNull
  public final ImageView fileButton;

  @NonNull
  public final ImageView gifButton;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final View inputScroll;

  @NonNull
  public final SpinnerView inputSpinner;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final FrameLayout suggestionsLayout;

  /**
   * If the view under suggestions_recycler is some other class, bind fails with ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final MNRecyclerView suggestionsRecycler;

  @NonNull
  public final View suggestionsShadow;

  /**
   * Takes all nineteen references by position, and many share a type such as ImageView or
   * FrameLayout, so two same-typed arguments in swapped order still compile. bind passes them in
   * field order.
   */
  public ComponentComposerBarBinding(@NonNull InterceptorLinearLayout rootView, @NonNull FrameLayout attachmentOptionsContainer, @NonNull CompositeContainerBinding attachmentPreviewLayout, @NonNull FrameLayout commitContainer, @NonNull ImageView commitIconButton, @NonNull CustomTextView commitTextButton, @NonNull View contextCancel, @NonNull FrameLayout contextLayout, @NonNull CustomTextView contextText, @NonNull ImageView expandAttachmentsIcon, @NonNull ImageView fileButton, @NonNull ImageView gifButton, @NonNull CustomEditText inputEdit, @NonNull View inputScroll, @NonNull SpinnerView inputSpinner, @NonNull ImageView photoButton, @NonNull FrameLayout suggestionsLayout, @NonNull MNRecyclerView suggestionsRecycler, @NonNull View suggestionsShadow) {
    this.rootView = rootView;
    this.attachmentOptionsContainer = attachmentOptionsContainer;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.commitContainer = commitContainer;
    this.commitIconButton = commitIconButton;
    this.commitTextButton = commitTextButton;
    this.contextCancel = contextCancel;
    this.contextLayout = contextLayout;
    this.contextText = contextText;
    this.expandAttachmentsIcon = expandAttachmentsIcon;
    this.fileButton = fileButton;
    this.gifButton = gifButton;
    this.inputEdit = inputEdit;
    this.inputScroll = inputScroll;
    this.inputSpinner = inputSpinner;
    this.photoButton = photoButton;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecycler = suggestionsRecycler;
    this.suggestionsShadow = suggestionsShadow;
  }

  @Override
  @NonNull
  public InterceptorLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflated root is returned and bound. When
   * attachToParent is true, the root is then added to parent, which must be non-null.
   */
  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerBarBinding bind(@NonNull View rootView) {
    int id;
    // The eighteen lookups share id, and each assigns it before searching, so the break path knows
    // which one failed. Once one returns null, the later lookups are skipped.
    missingId: {
      id = R.id.attachment_options_container;
      FrameLayout attachmentOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentOptionsContainer == null) {
        break missingId;
      }

      // The included preview is first found as a plain View and only then passed to the nested
      // bind.
      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the exception propagates unchanged and the sixteen remaining
      // lookups never run.
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.commit_container;
      FrameLayout commitContainer = ViewBindings.findChildViewById(rootView, id);
      if (commitContainer == null) {
        break missingId;
      }

      id = R.id.commit_icon_button;
      ImageView commitIconButton = ViewBindings.findChildViewById(rootView, id);
      if (commitIconButton == null) {
        break missingId;
      }

      id = R.id.commit_text_button;
      CustomTextView commitTextButton = ViewBindings.findChildViewById(rootView, id);
      if (commitTextButton == null) {
        break missingId;
      }

      id = R.id.context_cancel;
      View contextCancel = ViewBindings.findChildViewById(rootView, id);
      if (contextCancel == null) {
        break missingId;
      }

      id = R.id.context_layout;
      FrameLayout contextLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextLayout == null) {
        break missingId;
      }

      id = R.id.context_text;
      CustomTextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      id = R.id.expand_attachments_icon;
      ImageView expandAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.file_button;
      ImageView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.gif_button;
      ImageView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      // For example, a layout lacking input_edit has passed eleven lookups by this point. It
      // breaks here and the message names input_edit, while input_scroll onward are never
      // searched.
      id = R.id.input_edit;
      CustomEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_scroll;
      View inputScroll = ViewBindings.findChildViewById(rootView, id);
      if (inputScroll == null) {
        break missingId;
      }

      id = R.id.input_spinner;
      SpinnerView inputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inputSpinner == null) {
        break missingId;
      }

      id = R.id.photo_button;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.suggestions_layout;
      FrameLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_recycler;
      MNRecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.suggestions_shadow;
      View suggestionsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsShadow == null) {
        break missingId;
      }

      // Passes the nested preview binding in place of its view and casts the root. The argument
      // order matches the constructor's parameter order.
      return new ComponentComposerBarBinding((InterceptorLinearLayout) rootView, attachmentOptionsContainer, binding_attachmentPreviewLayout, commitContainer, commitIconButton, commitTextButton, contextCancel, contextLayout, contextText, expandAttachmentsIcon, fileButton, gifButton, inputEdit, inputScroll, inputSpinner, photoButton, suggestionsLayout, suggestionsRecycler, suggestionsShadow);
    }
    // getResourceName turns the failed id into its full resource name for the message, such as one
    // ending in suggestions_shadow when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
