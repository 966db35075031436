/*
 * Holds typed references to the views of the profile_prompt_view_large_complete layout, so callers
 * need not look them up by id. Callers either inflate the layout through inflate or hand an
 * already inflated root to bind, and both paths end in bind. bind finds each required child by id,
 * wraps the two included sub-layouts in their own binding objects, and then calls the constructor.
 * If any required id is absent, bind stops at the first one and throws, so it returns a binding
 * only when every field can be filled. All fields are final and set once.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for profile_prompt_view_large_complete.
 */
public final class ProfilePromptViewLargeCompleteBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the given root to LinearLayout, so a root of any other
   * type fails there with ClassCastException rather than later.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the binding object for the included layout found under builder_complete_image_view,
   * not a plain View, so the included views are reached through this object.
   */
  @NonNull
  public final LoadingButtonLayoutBinding builderCompleteImageView;

  @NonNull
  public final CustomTextView builderCompletePrimaryTextView;

  @NonNull
  public final CustomTextView builderCompleteSecondaryTextView;

  /**
   * Kept as a plain View, so callers must cast it themselves if they need a narrower type.
   */
  @NonNull
  public final View nextButton;

  @NonNull
  public final ButtonView primaryButton;

  @NonNull
  public final CustomTextView secondaryButton;

  @NonNull
  public final ComponentAvatarBarBinding suggestedMembers;

  /**
   * Only stores the references it is given and does no lookup or checks of its own. Passing nulls
   * here bypasses the presence checks that bind performs.
   */
  public ProfilePromptViewLargeCompleteBinding(@NonNull LinearLayout rootView, @NonNull LoadingButtonLayoutBinding builderCompleteImageView, @NonNull CustomTextView builderCompletePrimaryTextView, @NonNull CustomTextView builderCompleteSecondaryTextView, @NonNull View nextButton, @NonNull ButtonView primaryButton, @NonNull CustomTextView secondaryButton, @NonNull ComponentAvatarBarBinding suggestedMembers) {
    this.rootView = rootView;
    this.builderCompleteImageView = builderCompleteImageView;
    this.builderCompletePrimaryTextView = builderCompletePrimaryTextView;
    this.builderCompleteSecondaryTextView = builderCompleteSecondaryTextView;
    this.nextButton = nextButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.suggestedMembers = suggestedMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewLargeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewLargeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, while the add is left to the next step. parent must be non-null whenever
    // attachToParent is true, or addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.profile_prompt_view_large_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewLargeCompleteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // holding the id being looked up. Only a run that finds every view reaches the return.
    missingId: {
      id = R.id.builder_complete_image_view;
      View builderCompleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompleteImageView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found. Any exception from its bind
      // therefore escapes before the later ids here are checked.
      LoadingButtonLayoutBinding binding_builderCompleteImageView = LoadingButtonLayoutBinding.bind(builderCompleteImageView);

      id = R.id.builder_complete_primary_text_view;
      CustomTextView builderCompletePrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompletePrimaryTextView == null) {
        break missingId;
      }

      id = R.id.builder_complete_secondary_text_view;
      CustomTextView builderCompleteSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (builderCompleteSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      CustomTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.suggested_members;
      View suggestedMembers = ViewBindings.findChildViewById(rootView, id);
      if (suggestedMembers == null) {
        break missingId;
      }
      ComponentAvatarBarBinding binding_suggestedMembers = ComponentAvatarBarBinding.bind(suggestedMembers);

      // Lookups run in the order above, and the first missing id wins. For example, if both
      // secondary_button and suggested_members are absent, the error names secondary_button.
      return new ProfilePromptViewLargeCompleteBinding((LinearLayout) rootView, binding_builderCompleteImageView, builderCompletePrimaryTextView, builderCompleteSecondaryTextView, nextButton, primaryButton, secondaryButton, binding_suggestedMembers);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // layout id. It throws Resources.NotFoundException instead if id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
