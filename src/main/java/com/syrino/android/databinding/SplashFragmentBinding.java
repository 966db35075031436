/*
 * Gives typed access to the splash_fragment layout's build-info text, a nested loading-layout
 * binding and a progress bar. inflate inflates the layout and delegates to bind. bind checks three
 * ids in order, wraps loading_layout in LoadingButtonLayoutBinding, and builds the binding only
 * when all three exist.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for splash_fragment.
 */
public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  /**
   * Nested binding over the view found under loading_layout. It is distinct from
   * splashProgressBar, which is looked up by its own id.
   */
  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  @NonNull
  public final ProgressBar splashProgressBar;

  public SplashFragmentBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout, @NonNull ProgressBar splashProgressBar) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.splashProgressBar = splashProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView keeps bind working on the layout root.
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing id jumps to the throw after this block, with id holding that id.
    missingId: {
      id = R.id.build_info;
      CustomTextView buildInfo = ViewBindings.findChildViewById(rootView, id);
      if (buildInfo == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Created before splash_progress_bar is looked up, so any exception from it escapes before
      // that check.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splash_progress_bar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      // All lookups succeeded. The root is cast to LinearLayout, so a root of another type throws
      // ClassCastException.
      return new SplashFragmentBinding((LinearLayout) rootView, buildInfo, binding_loadingLayout, splashProgressBar);
    }
    // The message gives the full resource name, for example the splash_progress_bar id when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
