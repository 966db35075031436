/*
 * Binds the logs_fragment layout, a LinearLayout root, to a recycler view and three floating
 * action buttons. The buttons are kept as plain Views and the list keeps its app-specific type.
 * inflate builds the tree and defers to bind, which checks the four ids in order and throws at the
 * first one missing, naming it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * Binding for logs_fragment.
 */
public final class LogsFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This and the other two button fields are typed only as View, so any view class under these ids
   * satisfies bind.
   */
  @NonNull
  public final View increaseTextSizeFab;

  /**
   * Typed as MNRecyclerView, so the view under logs_recycler_view must be that class, or the
   * assignment in bind fails.
   */
  @NonNull
  public final MNRecyclerView logsRecyclerView;

  @NonNull
  public final View lowerTextSizeFab;

  @NonNull
  public final View scrollToBottomFab;

  public LogsFragmentBinding(@NonNull LinearLayout rootView, @NonNull View increaseTextSizeFab, @NonNull MNRecyclerView logsRecyclerView, @NonNull View lowerTextSizeFab, @NonNull View scrollToBottomFab) {
    this.rootView = rootView;
    this.increaseTextSizeFab = increaseTextSizeFab;
    this.logsRecyclerView = logsRecyclerView;
    this.lowerTextSizeFab = lowerTextSizeFab;
    this.scrollToBottomFab = scrollToBottomFab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the returned view as this layout's root and applies
    // parent-appropriate layout params. addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.logs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so leaving the block by break always pairs the exception
    // with the view that was not found.
    missingId: {
      id = R.id.increase_text_size_fab;
      View increaseTextSizeFab = ViewBindings.findChildViewById(rootView, id);
      if (increaseTextSizeFab == null) {
        break missingId;
      }

      id = R.id.logs_recycler_view;
      MNRecyclerView logsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logsRecyclerView == null) {
        break missingId;
      }

      id = R.id.lower_text_size_fab;
      View lowerTextSizeFab = ViewBindings.findChildViewById(rootView, id);
      if (lowerTextSizeFab == null) {
        break missingId;
      }

      id = R.id.scroll_to_bottom_fab;
      View scrollToBottomFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToBottomFab == null) {
        break missingId;
      }

      // Construction happens only once all four lookups are non-null. The cast assumes the root is
      // a LinearLayout.
      return new LogsFragmentBinding((LinearLayout) rootView, increaseTextSizeFab, logsRecyclerView, lowerTextSizeFab, scrollToBottomFab);
    }
    // getResourceName turns the int id into a readable name such as
    // package:id/scroll_to_bottom_fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
