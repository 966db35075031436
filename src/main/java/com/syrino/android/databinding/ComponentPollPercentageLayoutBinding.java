/*
 * Binds the component_poll_percentage_layout layout. Its LinearLayout root holds a SeekBar, a
 * FrameLayout, two CustomTextViews and two included rows. The rows are not stored as views but
 * wrapped in PollPercentageRowBinding objects built during bind. inflate creates the tree and
 * passes its root to bind. bind resolves the children in order, binding each row as soon as its
 * view is found. A missing ID throws with that resource name, and an exception from a row's own
 * bind propagates unchanged.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_poll_percentage_layout.
 */
public final class ComponentPollPercentageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding, not a view: bind wraps the child found at community_result_layout with
   * PollPercentageRowBinding.bind and stores the result.
   */
  @NonNull
  public final PollPercentageRowBinding communityResultLayout;

  @NonNull
  public final FrameLayout percentNumLayout;

  @NonNull
  public final SeekBar percentageBar;

  @NonNull
  public final CustomTextView percentageSymbol;

  @NonNull
  public final CustomTextView percentageTextview;

  @NonNull
  public final PollPercentageRowBinding selfResultLayout;

  public ComponentPollPercentageLayoutBinding(@NonNull LinearLayout rootView, @NonNull PollPercentageRowBinding communityResultLayout, @NonNull FrameLayout percentNumLayout, @NonNull SeekBar percentageBar, @NonNull CustomTextView percentageSymbol, @NonNull CustomTextView percentageTextview, @NonNull PollPercentageRowBinding selfResultLayout) {
    this.rootView = rootView;
    this.communityResultLayout = communityResultLayout;
    this.percentNumLayout = percentNumLayout;
    this.percentageBar = percentageBar;
    this.percentageSymbol = percentageSymbol;
    this.percentageTextview = percentageTextview;
    this.selfResultLayout = selfResultLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachment, if requested, is done afterwards so that bind receives
    // this layout's root.
    View root = inflater.inflate(R.layout.component_poll_percentage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.community_result_layout;
      View communityResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityResultLayout == null) {
        break missingId;
      }
      // Built right after its view is found, so an exception thrown inside
      // PollPercentageRowBinding.bind propagates before percent_num_layout is even searched.
      PollPercentageRowBinding binding_communityResultLayout = PollPercentageRowBinding.bind(communityResultLayout);

      id = R.id.percent_num_layout;
      FrameLayout percentNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentNumLayout == null) {
        break missingId;
      }

      id = R.id.percentage_bar;
      SeekBar percentageBar = ViewBindings.findChildViewById(rootView, id);
      if (percentageBar == null) {
        break missingId;
      }

      id = R.id.percentage_symbol;
      CustomTextView percentageSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentageSymbol == null) {
        break missingId;
      }

      id = R.id.percentage_textview;
      CustomTextView percentageTextview = ViewBindings.findChildViewById(rootView, id);
      if (percentageTextview == null) {
        break missingId;
      }

      id = R.id.self_result_layout;
      View selfResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfResultLayout == null) {
        break missingId;
      }
      // Bound with the same class as the community row; the two rows are told apart only by the
      // IDs looked up here.
      PollPercentageRowBinding binding_selfResultLayout = PollPercentageRowBinding.bind(selfResultLayout);

      // Reached only when all six lookups and both row bindings succeeded; the root must be a
      // LinearLayout for the cast to hold.
      return new ComponentPollPercentageLayoutBinding((LinearLayout) rootView, binding_communityResultLayout, percentNumLayout, percentageBar, percentageSymbol, percentageTextview, binding_selfResultLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
