/*
 * Binds the component_welcome_progress layout: a ConstraintLayout root with a ButtonView for
 * view_list_button, a LinearProgressIndicator for welcome_progress_bar and a CustomTextView for
 * welcome_progress_label. bind casts the root first, then looks up the three children in that
 * order, throwing with the resource name of the first one absent. pollChoiceComponent is the root
 * itself, not a separate child.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentWelcomeProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root cast rather than an ID lookup.
   */
  @NonNull
  public final ConstraintLayout pollChoiceComponent;

  @NonNull
  public final ButtonView viewListButton;

  /**
   * Found under the root by ID; it is looked up only after viewListButton exists.
   */
  @NonNull
  public final LinearProgressIndicator welcomeProgressBar;

  @NonNull
  public final CustomTextView welcomeProgressLabel;

  public ComponentWelcomeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pollChoiceComponent, @NonNull ButtonView viewListButton,
      @NonNull LinearProgressIndicator welcomeProgressBar,
      @NonNull CustomTextView welcomeProgressLabel) {
    this.rootView = rootView;
    this.pollChoiceComponent = pollChoiceComponent;
    this.viewListButton = viewListButton;
    this.welcomeProgressBar = welcomeProgressBar;
    this.welcomeProgressLabel = welcomeProgressLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWelcomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWelcomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the layout's own root, which bind must receive; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.component_welcome_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWelcomeProgressBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child is present.
      ConstraintLayout pollChoiceComponent = (ConstraintLayout) rootView;

      // Each lookup first records its ID in id; if the list button and the progress bar are both
      // missing, the error names view_list_button because it is checked first.
      id = R.ViewIds.view_list_button;
      ButtonView viewListButton = ViewBindings.findChildViewById(rootView, id);
      if (viewListButton == null) {
        break missingId;
      }

      id = R.ViewIds.welcome_progress_bar;
      LinearProgressIndicator welcomeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgressBar == null) {
        break missingId;
      }

      // Checked last; a failure here means the button and progress bar were both found.
      id = R.ViewIds.welcome_progress_label;
      CustomTextView welcomeProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgressLabel == null) {
        break missingId;
      }

      return new ComponentWelcomeProgressBinding((ConstraintLayout) rootView, pollChoiceComponent,
          viewListButton, welcomeProgressBar, welcomeProgressLabel);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
