/*
 * Wraps the profile_prompt_view_small_complete layout, whose LinearLayout root holds three
 * required children. inflate creates the view tree and passes its root to bind. bind resolves the
 * children by id one after another and turns the first into a nested LoadingButtonLayoutBinding.
 * It either returns a fully set binding or throws on the first missing id.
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

/**
 * Binding for profile_prompt_view_small_complete.
 */
public final class ProfilePromptViewSmallCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding, not the raw view found under small_builder_complete_image_view.
   */
  @NonNull
  public final LoadingButtonLayoutBinding smallBuilderCompleteImageView;

  /**
   * Typed as ButtonView; bind assigns the view found under small_builder_complete_text_view to
   * that type, so any other class there fails with ClassCastException.
   */
  @NonNull
  public final ButtonView smallBuilderCompleteTextView;

  @NonNull
  public final View smallBuilderNextPrompt;

  public ProfilePromptViewSmallCompleteBinding(@NonNull LinearLayout rootView, @NonNull LoadingButtonLayoutBinding smallBuilderCompleteImageView, @NonNull ButtonView smallBuilderCompleteTextView, @NonNull View smallBuilderNextPrompt) {
    this.rootView = rootView;
    this.smallBuilderCompleteImageView = smallBuilderCompleteImageView;
    this.smallBuilderCompleteTextView = smallBuilderCompleteTextView;
    this.smallBuilderNextPrompt = smallBuilderNextPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand, so bind is given the layout root whether or
    // not attaching was requested.
    View root = inflater.inflate(R.layout.profile_prompt_view_small_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePromptViewSmallCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.small_builder_complete_image_view;
      View smallBuilderCompleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteImageView == null) {
        break missingId;
      }
      // Built before the remaining two lookups. If a later id turns out to be missing, this nested
      // binding is simply dropped when the exception is thrown.
      LoadingButtonLayoutBinding binding_smallBuilderCompleteImageView = LoadingButtonLayoutBinding.bind(smallBuilderCompleteImageView);

      id = R.id.small_builder_complete_text_view;
      ButtonView smallBuilderCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderCompleteTextView == null) {
        break missingId;
      }

      id = R.id.small_builder_next_prompt;
      View smallBuilderNextPrompt = ViewBindings.findChildViewById(rootView, id);
      if (smallBuilderNextPrompt == null) {
        break missingId;
      }

      // All three children were found, and the cast then checks the root type.
      return new ProfilePromptViewSmallCompleteBinding((LinearLayout) rootView, binding_smallBuilderCompleteImageView, smallBuilderCompleteTextView, smallBuilderNextPrompt);
    }
    // id still names the lookup that failed. For example, when only small_builder_next_prompt is
    // absent, the message reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
