/*
 * Gives typed access to the views of the bug_report_fragment layout, holding each required child
 * as a final field beside the root FrameLayout. Both inflate overloads build the view tree from
 * the layout and pass it to bind. bind looks up every child by id, wraps the top bar in a
 * ComponentTitleBinding and then calls the constructor. Callers may also call bind directly on a
 * tree they inflated themselves, as long as its root is a FrameLayout. bind either returns a
 * binding whose fields are all non-null or throws an exception naming the first id it could not
 * find.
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
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class BugReportFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind fills it by casting the passed view to
   * FrameLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bugDivider;

  @NonNull
  public final CustomEditText descriptionEditText;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final ImageView screenshotImageView;

  @NonNull
  public final CustomTextView screenshotTitleText;

  @NonNull
  public final CustomButton squadButton;

  @NonNull
  public final View squadDivider;

  @NonNull
  public final CustomTextView squadTextView;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomTextView titleTextView;

  /**
   * Holds a nested binding rather than a raw view. bind finds the included top bar's root by id
   * and wraps it, so the top bar's own children are reached through this field.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final CustomButton userButton;

  @NonNull
  public final View userDivider;

  @NonNull
  public final CustomTextView userTextView;

  public BugReportFragmentBinding(@NonNull FrameLayout rootView, @NonNull View bugDivider,
      @NonNull CustomEditText descriptionEditText, @NonNull CustomTextView descriptionTextView,
      @NonNull ImageView screenshotImageView, @NonNull CustomTextView screenshotTitleText,
      @NonNull CustomButton squadButton, @NonNull View squadDivider,
      @NonNull CustomTextView squadTextView, @NonNull CustomEditText titleEditText,
      @NonNull CustomTextView titleTextView, @NonNull ComponentTitleBinding topBarLayout,
      @NonNull CustomButton userButton, @NonNull View userDivider,
      @NonNull CustomTextView userTextView) {
    this.rootView = rootView;
    this.bugDivider = bugDivider;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextView = descriptionTextView;
    this.screenshotImageView = screenshotImageView;
    this.screenshotTitleText = screenshotTitleText;
    this.squadButton = squadButton;
    this.squadDivider = squadDivider;
    this.squadTextView = squadTextView;
    this.titleEditText = titleEditText;
    this.titleTextView = titleTextView;
    this.topBarLayout = topBarLayout;
    this.userButton = userButton;
    this.userDivider = userDivider;
    this.userTextView = userTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches at
    // this point; attaching is done by addView below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.bug_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the view
    // that failed. For example, if bug_divider is found but description_edit_text is not, id holds
    // R.id.description_edit_text when the block is left, and the later lookups never run.
    missingId: {
      id = R.id.bug_divider;
      View bugDivider = ViewBindings.findChildViewById(rootView, id);
      if (bugDivider == null) {
        break missingId;
      }

      id = R.id.description_edit_text;
      CustomEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      CustomTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.screenshot_image_view;
      ImageView screenshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImageView == null) {
        break missingId;
      }

      id = R.id.screenshot_title_text;
      CustomTextView screenshotTitleText = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTitleText == null) {
        break missingId;
      }

      id = R.id.squad_button;
      CustomButton squadButton = ViewBindings.findChildViewById(rootView, id);
      if (squadButton == null) {
        break missingId;
      }

      id = R.id.squad_divider;
      View squadDivider = ViewBindings.findChildViewById(rootView, id);
      if (squadDivider == null) {
        break missingId;
      }

      id = R.id.squad_text_view;
      CustomTextView squadTextView = ViewBindings.findChildViewById(rootView, id);
      if (squadTextView == null) {
        break missingId;
      }

      id = R.id.title_edit_text;
      CustomEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so ComponentTitleBinding.bind is never handed null.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.user_button;
      CustomButton userButton = ViewBindings.findChildViewById(rootView, id);
      if (userButton == null) {
        break missingId;
      }

      id = R.id.user_divider;
      View userDivider = ViewBindings.findChildViewById(rootView, id);
      if (userDivider == null) {
        break missingId;
      }

      id = R.id.user_text_view;
      CustomTextView userTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast assumes the layout's root is a
      // FrameLayout.
      return new BugReportFragmentBinding((FrameLayout) rootView, bugDivider, descriptionEditText,
          descriptionTextView, screenshotImageView, screenshotTitleText, squadButton, squadDivider,
          squadTextView, titleEditText, titleTextView, binding_topBarLayout, userButton,
          userDivider, userTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
