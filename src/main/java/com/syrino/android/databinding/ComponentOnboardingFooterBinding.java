/*
 * Binds component_onboarding_footer, a footer with back, next, action and retry controls plus two
 * progress bars. Both inflate overloads route through bind, which resolves eight required children
 * in declaration order. The binding is constructed only after every lookup succeeds. The first
 * lookup that returns null leads to a NullPointerException naming the missing ID, so the layout
 * must contain all eight IDs under a LinearLayout root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_onboarding_footer.
 */
public final class ComponentOnboardingFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved and held as a CustomTextView. Its container is held separately in actionButtonLayout.
   */
  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final FrameLayout actionButtonLayout;

  /**
   * backButton and retryButton are typed only as View, so callers work with them through View
   * methods unless they cast.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final ButtonView nextButton;

  /**
   * progressBar and retryProgressBar come from separate IDs and are distinct views.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View retryButton;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final ProgressBar retryProgressBar;

  public ComponentOnboardingFooterBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView actionButton, @NonNull FrameLayout actionButtonLayout, @NonNull View backButton, @NonNull ButtonView nextButton, @NonNull ProgressBar progressBar, @NonNull View retryButton, @NonNull ImageView retryImage, @NonNull ProgressBar retryProgressBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonLayout = actionButtonLayout;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.retryImage = retryImage;
    this.retryProgressBar = retryProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached footer with no parent layout params.
   */
  @NonNull
  public static ComponentOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the root's layout params during inflation. The root joins parent only through
   * the later addView, when attachToParent is true.
   */
  @NonNull
  public static ComponentOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_onboarding_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentOnboardingFooterBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups, each preceded by setting id. For example, if the first seven are found but
    // retry_progress_bar is missing, the block exits with id equal to R.id.retry_progress_bar.
    missingId: {
      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_layout;
      FrameLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      View retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_image;
      ImageView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

      id = R.id.retry_progress_bar;
      ProgressBar retryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (retryProgressBar == null) {
        break missingId;
      }

      // All eight views are resolved here, and the root cast requires a LinearLayout.
      return new ComponentOnboardingFooterBinding((LinearLayout) rootView, actionButton, actionButtonLayout, backButton, nextButton, progressBar, retryButton, retryImage, retryProgressBar);
    }
    // Maps the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
