/*
 * Binds the comment pager layout: a LinearLayout root containing a badge text, a frame, a spinner
 * and a pager text. inflate produces the tree, and bind resolves the four children by id, failing
 * on the first one that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binding for component_comment_pager.
 */
public final class ComponentCommentPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * pagerBadge and pagerText share the CustomTextView type, so only their ids tell them apart in
   * bind.
   */
  @NonNull
  public final CustomTextView pagerBadge;

  @NonNull
  public final FrameLayout pagerLayout;

  /**
   * Required like the rest, so the spinner view must be present in the layout whatever its
   * visibility.
   */
  @NonNull
  public final SpinnerView pagerSpinner;

  @NonNull
  public final CustomTextView pagerText;

  public ComponentCommentPagerBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView pagerBadge, @NonNull FrameLayout pagerLayout, @NonNull SpinnerView pagerSpinner, @NonNull CustomTextView pagerText) {
    this.rootView = rootView;
    this.pagerBadge = pagerBadge;
    this.pagerLayout = pagerLayout;
    this.pagerSpinner = pagerSpinner;
    this.pagerText = pagerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached and then calling addView keeps the return value as the inflated root. If
   * attachToParent is true and parent is null, the call throws at addView.
   */
  @NonNull
  public static ComponentCommentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is pager_badge, pager_layout, pager_spinner, pager_text. A layout missing both
    // the spinner and the text reports only pager_spinner, since the break comes at the first
    // null.
    missingId: {
      id = R.id.pager_badge;
      CustomTextView pagerBadge = ViewBindings.findChildViewById(rootView, id);
      if (pagerBadge == null) {
        break missingId;
      }

      id = R.id.pager_layout;
      FrameLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.pager_spinner;
      SpinnerView pagerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pagerSpinner == null) {
        break missingId;
      }

      id = R.id.pager_text;
      CustomTextView pagerText = ViewBindings.findChildViewById(rootView, id);
      if (pagerText == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only after
      // all four children are found.
      return new ComponentCommentPagerBinding((LinearLayout) rootView, pagerBadge, pagerLayout, pagerSpinner, pagerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
