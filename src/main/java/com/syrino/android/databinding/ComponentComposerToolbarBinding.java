/*
 * Binds the eight child views of the composer toolbar layout to typed final fields, so callers
 * reach them without lookups of their own. Both inflate overloads inflate the layout and hand its
 * root to bind. bind finds each child by id beneath that root and stops at the first one missing;
 * it builds the binding only once every lookup has found a view. The instance holds the views and
 * never reassigns them, so a binding stays tied to the one tree it was made from.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class ComponentComposerToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final IconView fileButton;

  @NonNull
  public final IconView gifButton;

  @NonNull
  public final IconView mediaButton;

  @NonNull
  public final IconView photoButton;

  @NonNull
  public final LinearLayout suggestionsLayout;

  @NonNull
  public final MNRecyclerView suggestionsRecycler;

  @NonNull
  public final View suggestionsShadow;

  /**
   * Takes views that have already been found; bind is the path that checks each exists, so calling
   * this directly skips those checks.
   */
  public ComponentComposerToolbarBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout buttonsLayout, @NonNull IconView fileButton,
      @NonNull IconView gifButton, @NonNull IconView mediaButton, @NonNull IconView photoButton,
      @NonNull LinearLayout suggestionsLayout, @NonNull MNRecyclerView suggestionsRecycler,
      @NonNull View suggestionsShadow) {
    this.rootView_ = rootView_;
    this.buttonsLayout = buttonsLayout;
    this.fileButton = fileButton;
    this.gifButton = gifButton;
    this.mediaButton = mediaButton;
    this.photoButton = photoButton;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecycler = suggestionsRecycler;
    this.suggestionsShadow = suggestionsShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by hand below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.component_composer_toolbar, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Each step stores its id before searching, so a break leaves the block with id still naming
    // the view that was not found; checks run in field order, so with gif_button and photo_button
    // both missing the message names gif_button.
    missingId: {
      id = R.ViewIds.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.file_button;
      IconView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.ViewIds.gif_button;
      IconView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.ViewIds.media_button;
      IconView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.ViewIds.photo_button;
      IconView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.ViewIds.suggestions_layout;
      LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.suggestions_recycler;
      MNRecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.ViewIds.suggestions_shadow;
      View suggestionsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsShadow == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new ComponentComposerToolbarBinding((ConstraintLayout) rootView, buttonsLayout,
          fileButton, gifButton, mediaButton, photoButton, suggestionsLayout, suggestionsRecycler,
          suggestionsShadow);
    }
    // Reached only through a break; turns the numeric id into its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
