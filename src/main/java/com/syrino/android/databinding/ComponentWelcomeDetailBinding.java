/*
 * Binds the component_welcome_detail layout: a ConstraintLayout root with an IconView close_button
 * and two CustomTextViews, welcome_subtitle and welcome_title. bind looks up these three in that
 * order, stops at the first absent one and throws with its resource name. The pollChoiceComponent
 * field is not a child but the root itself, cast a second time.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentWelcomeDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView closeButton;

  /**
   * Same object as rootView, not a view looked up by ID.
   */
  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  /**
   * Found under the root by ID; bind requires closeButton to be found before this lookup.
   */
  @NonNull
  public final CustomTextView welcomeSubtitle;

  @NonNull
  public final CustomTextView welcomeTitle;

  public ComponentWelcomeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView closeButton, @NonNull ConstraintLayout pollChoiceComponent,
      @NonNull CustomTextView welcomeSubtitle, @NonNull CustomTextView welcomeTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pollChoiceComponent = pollChoiceComponent;
    this.welcomeSubtitle = welcomeSubtitle;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the ConstraintLayout root; any requested attachment
    // follows.
    View root = inflater.inflate(R.layout.component_welcome_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWelcomeDetailBinding bind(@NonNull View rootView) {

    int id;
    // id is set before each lookup, so the error path always reports the first missing view. For
    // example, if welcome_subtitle and welcome_title are both absent, the message names
    // welcome_subtitle, since that lookup runs before the title's.
    missingId: {
      id = R.ViewIds.close_button;
      IconView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Runs only after close_button was found, so a missing close button is reported before a
      // wrong root type would fail this cast.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      id = R.ViewIds.welcome_subtitle;
      CustomTextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      // Reached only when the close button and subtitle both exist; a failure here reports
      // welcome_title.
      id = R.ViewIds.welcome_title;
      CustomTextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      return new ComponentWelcomeDetailBinding((ConstraintLayout) rootView, closeButton,
          pollChoiceComponent, welcomeSubtitle, welcomeTitle);
    }
    // Resolves the ID left in id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
