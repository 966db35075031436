/*
 * Binds the poll_percentage_row layout, a LinearLayout root, to its text views, an indicator image
 * and two ProgressBars. The inflate overloads create the row and delegate to bind. bind looks up
 * six ids in order and returns a fully populated binding, or throws at the first id not found. No
 * child is wrapped in a nested binding, so callers use each view directly.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for poll_percentage_row.
 */
public final class PollPercentageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Several fields share the CustomTextView type, so each is told apart only by the id it was
   * found under in bind.
   */
  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final AsyncCircularImageView indicatorImageview;

  @NonNull
  public final CustomTextView percentSymbol;

  @NonNull
  public final CustomTextView percentTextview;

  /**
   * Two ProgressBar fields, progressBar and progressBarBackground, are found under separate ids
   * and kept as distinct references.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarBackground;

  /**
   * Argument order must match the field order. Swapping two CustomTextView or two ProgressBar
   * arguments would compile and silently misassign them.
   */
  public PollPercentageRowBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView contentTextview, @NonNull AsyncCircularImageView indicatorImageview, @NonNull CustomTextView percentSymbol, @NonNull CustomTextView percentTextview, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarBackground) {
    this.rootView = rootView;
    this.contentTextview = contentTextview;
    this.indicatorImageview = indicatorImageview;
    this.percentSymbol = percentSymbol;
    this.percentTextview = percentTextview;
    this.progressBar = progressBar;
    this.progressBarBackground = progressBarBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollPercentageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollPercentageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.poll_percentage_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollPercentageRowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break out of this block leaves the missing view's id
    // ready for the message.
    missingId: {
      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.indicator_imageview;
      AsyncCircularImageView indicatorImageview = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImageview == null) {
        break missingId;
      }

      id = R.id.percent_symbol;
      CustomTextView percentSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentSymbol == null) {
        break missingId;
      }

      id = R.id.percent_textview;
      CustomTextView percentTextview = ViewBindings.findChildViewById(rootView, id);
      if (percentTextview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Checked last. A layout that has progress_bar but lacks progress_bar_background still fails
      // here, with that id named.
      id = R.id.progress_bar_background;
      ProgressBar progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      // Reached only if all six views were found. The root must be a LinearLayout for this cast to
      // succeed.
      return new PollPercentageRowBinding((LinearLayout) rootView, contentTextview, indicatorImageview, percentSymbol, percentTextview, progressBar, progressBarBackground);
    }
    // The numeric id becomes a name like package:id/percent_symbol for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
