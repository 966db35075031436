/*
 * Binds the component_poll_hot_cold layout, whose root is a ConstraintLayout rather than a
 * LinearLayout. The root holds a ChartView, a balloon ImageView, a marker avatar, a marker line,
 * positive and negative labels, and a no-vote view. The inflate overloads inflate the layout
 * detached, attach it only on request, and then call bind. bind resolves all seven children by ID
 * in order. The first one not found makes bind throw with that ID's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.ChartView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_poll_hot_cold.
 */
public final class ComponentPollHotColdBinding implements ViewBinding {
  /**
   * Root type differs from the other bindings here; getRoot and the cast in bind both use
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView balloonImageview;

  @NonNull
  public final ChartView chartView;

  @NonNull
  public final AsyncRoundedImageView markerAvatar;

  /**
   * Plain View; no subclass is required of the view at marker_line, and the same holds for
   * noVoteView.
   */
  @NonNull
  public final View markerLine;

  @NonNull
  public final CustomTextView negativeTextview;

  @NonNull
  public final View noVoteView;

  @NonNull
  public final CustomTextView positiveTextview;

  public ComponentPollHotColdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView balloonImageview, @NonNull ChartView chartView, @NonNull AsyncRoundedImageView markerAvatar, @NonNull View markerLine, @NonNull CustomTextView negativeTextview, @NonNull View noVoteView, @NonNull CustomTextView positiveTextview) {
    this.rootView = rootView;
    this.balloonImageview = balloonImageview;
    this.chartView = chartView;
    this.markerAvatar = markerAvatar;
    this.markerLine = markerLine;
    this.negativeTextview = negativeTextview;
    this.noVoteView = noVoteView;
    this.positiveTextview = positiveTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build matching layout params; attachment is a
    // separate addView, which fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.component_poll_hot_cold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollHotColdBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a lookup returns null the break leaves id
    // naming that child; e.g. a missing marker_line leaves id at R.id.marker_line, and
    // negative_textview, no_vote_view and positive_textview are skipped.
    missingId: {
      id = R.id.balloon_imageview;
      ImageView balloonImageview = ViewBindings.findChildViewById(rootView, id);
      if (balloonImageview == null) {
        break missingId;
      }

      id = R.id.chart_view;
      ChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.marker_avatar;
      AsyncRoundedImageView markerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (markerAvatar == null) {
        break missingId;
      }

      id = R.id.marker_line;
      View markerLine = ViewBindings.findChildViewById(rootView, id);
      if (markerLine == null) {
        break missingId;
      }

      id = R.id.negative_textview;
      CustomTextView negativeTextview = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextview == null) {
        break missingId;
      }

      id = R.id.no_vote_view;
      View noVoteView = ViewBindings.findChildViewById(rootView, id);
      if (noVoteView == null) {
        break missingId;
      }

      id = R.id.positive_textview;
      CustomTextView positiveTextview = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextview == null) {
        break missingId;
      }

      // All seven children exist at this point; a view of the wrong class at any of these IDs
      // would already have thrown ClassCastException at its assignment above.
      return new ComponentPollHotColdBinding((ConstraintLayout) rootView, balloonImageview, chartView, markerAvatar, markerLine, negativeTextview, noVoteView, positiveTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
