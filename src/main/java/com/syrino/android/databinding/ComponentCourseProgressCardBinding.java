/*
 * Binds the course progress card layout, exposing twenty views from its LinearLayout root as typed
 * fields besides rootView. bind looks up nineteen children by id beneath the root and takes the
 * root itself as courseProgressComponent. It constructs the binding only when every lookup has
 * found a view. The first id not found stops the lookups and is named in the thrown exception, so
 * the order of the lookups decides which missing view gets reported. inflate also goes through
 * bind, so a layout missing a view fails at inflate time rather than on later use of a field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentCourseProgressCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same reference as courseProgressComponent.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomButton actionButton;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout childrenContainer;

  @NonNull
  public final View childrenDivider;

  @NonNull
  public final AsyncRoundedImageView contentImage;

  @NonNull
  public final FrameLayout contentImageLayout;

  @NonNull
  public final CustomTextView contextText;

  /**
   * Not a looked-up child but the root cast to LinearLayout, so it and rootView are one view.
   */
  @NonNull
  public final LinearLayout courseProgressComponent;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView emptyText;

  @NonNull
  public final ImageView expanderIcon;

  @NonNull
  public final LinearLayout expanderLayout;

  @NonNull
  public final CustomTextView expanderText;

  @NonNull
  public final View percentagePie;

  @NonNull
  public final CustomTextView percentageText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Parameters follow the field order, which is alphabetical after rootView, and bind passes them
   * in that order; six share the CustomTextView type, so swapping two of those arguments would
   * still compile.
   */
  public ComponentCourseProgressCardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton actionButton, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout childrenContainer, @NonNull View childrenDivider,
      @NonNull AsyncRoundedImageView contentImage, @NonNull FrameLayout contentImageLayout,
      @NonNull CustomTextView contextText, @NonNull LinearLayout courseProgressComponent,
      @NonNull View divider, @NonNull CustomTextView emptyText, @NonNull ImageView expanderIcon,
      @NonNull LinearLayout expanderLayout, @NonNull CustomTextView expanderText,
      @NonNull View percentagePie, @NonNull CustomTextView percentageText,
      @NonNull ImageView playIcon, @NonNull SpinnerView spinner, @NonNull CustomTextView subtitleText,
      @NonNull CustomTextView titleText, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.childrenContainer = childrenContainer;
    this.childrenDivider = childrenDivider;
    this.contentImage = contentImage;
    this.contentImageLayout = contentImageLayout;
    this.contextText = contextText;
    this.courseProgressComponent = courseProgressComponent;
    this.divider = divider;
    this.emptyText = emptyText;
    this.expanderIcon = expanderIcon;
    this.expanderLayout = expanderLayout;
    this.expanderText = expanderText;
    this.percentagePie = percentagePie;
    this.percentageText = percentageText;
    this.playIcon = playIcon;
    this.spinner = spinner;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCourseProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller gets a detached card and must add its root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCourseProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the card's own root; bind needs this
    // because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.component_course_progress_card, parent, false);
    // True needs a non-null parent; addView then puts the card after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCourseProgressCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // id is set before every search, so a break carries the id of the first absent view; for
    // example, if context_text and title_text are both missing, the message names context_text,
    // searched seventh, not title_text, searched eighteenth.
    missingId: {
      id = R.ViewIds.action_button;
      // findChildViewById searches the descendants of the root but not the root itself.
      CustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.ViewIds.children_container;
      LinearLayout childrenContainer = ViewBindings.findChildViewById(rootView, id);
      if (childrenContainer == null) {
        break missingId;
      }

      id = R.ViewIds.children_divider;
      View childrenDivider = ViewBindings.findChildViewById(rootView, id);
      if (childrenDivider == null) {
        break missingId;
      }

      id = R.ViewIds.content_image;
      AsyncRoundedImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.ViewIds.content_image_layout;
      FrameLayout contentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.context_text;
      CustomTextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      // The cast comes after the first seven lookups, so a root that is not a LinearLayout gives
      // ClassCastException only once those views are found; if one of them is absent, the
      // missing-view error is thrown instead.
      LinearLayout courseProgressComponent = (LinearLayout) rootView;

      id = R.ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.empty_text;
      CustomTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.ViewIds.expander_icon;
      ImageView expanderIcon = ViewBindings.findChildViewById(rootView, id);
      if (expanderIcon == null) {
        break missingId;
      }

      id = R.ViewIds.expander_layout;
      LinearLayout expanderLayout = ViewBindings.findChildViewById(rootView, id);
      if (expanderLayout == null) {
        break missingId;
      }

      id = R.ViewIds.expander_text;
      CustomTextView expanderText = ViewBindings.findChildViewById(rootView, id);
      if (expanderText == null) {
        break missingId;
      }

      id = R.ViewIds.percentage_pie;
      // The local is typed as a plain View, so a view of any class carrying this id satisfies the
      // lookup.
      View percentagePie = ViewBindings.findChildViewById(rootView, id);
      if (percentagePie == null) {
        break missingId;
      }

      id = R.ViewIds.percentage_text;
      CustomTextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.ViewIds.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.ViewIds.spinner;
      // The spinner is searched across the whole tree here, unlike ComponentContainerBinding,
      // which searches its spinner id only among siblings.
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.ViewIds.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.ViewIds.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.ViewIds.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as
      // courseProgressComponent.
      return new ComponentCourseProgressCardBinding((LinearLayout) rootView, actionButton,
          bottomLayout, childrenContainer, childrenDivider, contentImage, contentImageLayout,
          contextText, courseProgressComponent, divider, emptyText, expanderIcon, expanderLayout,
          expanderText, percentagePie, percentageText, playIcon, spinner, subtitleText, titleText,
          topLayout);
    }
    // Reached only by a break, with id holding the absent view's id; getResourceName supplies its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
