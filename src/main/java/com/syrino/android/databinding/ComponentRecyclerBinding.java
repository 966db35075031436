/*
 * Binds the recycler layout, whose root is itself a SwipeRefreshLayout containing an empty-state
 * FrameLayout and the list view. inflate creates the tree and calls bind. bind looks up the two
 * children by id and reuses the root as the swipe-refresh reference instead of searching for it.
 * If either child is missing, bind throws.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * Binding for component_recycler.
 */
public final class ComponentRecyclerBinding implements ViewBinding {
  /**
   * Always the same object as swipeRefresh, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout emptyStateContainer;

  @NonNull
  public final MNRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public ComponentRecyclerBinding(@NonNull SwipeRefreshLayout rootView, @NonNull FrameLayout emptyStateContainer, @NonNull MNRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.component_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the two children are searched; the swipe-refresh view is the root, so it is never
      // looked up by id.
      id = R.id.empty_state_container;
      FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MNRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast replaces a lookup and throws ClassCastException if the root is not a
      // SwipeRefreshLayout. Both rootView and swipeRefresh then point to this one object.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
      return new ComponentRecyclerBinding(swipeRefresh, emptyStateContainer, recyclerView, swipeRefresh);
    }
    // Example: if empty_state_container is found but recycler_view is not, the exception names
    // recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
