/*
 * Binds the splash_fragment_branded layout, which needs only two children: a build-info text view
 * and an included loading layout. inflate inflates the layout and calls bind. bind finds both
 * children by id, wraps the second in LoadingButtonLayoutBinding, and throws if either is missing.
 * Unlike SplashFragmentBinding, it has no progress bar field, so code switching between the two
 * must not expect one.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for splash_fragment_branded.
 */
public final class SplashFragmentBrandedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  /**
   * Nested binding, so the loading layout's own views are reached through it.
   */
  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  public SplashFragmentBrandedBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBrandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBrandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the optional attach done below, so bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.splash_fragment_branded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBrandedBinding bind(@NonNull View rootView) {
    int id;
    // build_info is checked first, so when both ids are missing the error names build_info.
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
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      // Reached only after both lookups and the nested bind succeeded.
      return new SplashFragmentBrandedBinding((LinearLayout) rootView, buildInfo, binding_loadingLayout);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
