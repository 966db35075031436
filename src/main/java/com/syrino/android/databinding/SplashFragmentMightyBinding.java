/*
 * Binds the splash_fragment_mighty layout: build-info text, an included loading layout wrapped in
 * its own binding, and a background image. inflate delegates to bind. bind resolves the three ids
 * in order, wraps loading_layout in LoadingButtonLayoutBinding, and throws on the first id that is
 * missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for splash_fragment_mighty.
 */
public final class SplashFragmentMightyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  /**
   * Compared with SplashFragmentBrandedMightyBinding, this binding has the background but no brand
   * area or brand tag fields.
   */
  @NonNull
  public final ImageView splashBackground;

  public SplashFragmentMightyBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout, @NonNull ImageView splashBackground) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.splashBackground = splashBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentMightyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand when requested. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.splash_fragment_mighty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentMightyBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw, carrying the failing id.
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
      // Nested binding for loading_layout, made before splash_background is looked up.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the final check before the binding is built.
      return new SplashFragmentMightyBinding((LinearLayout) rootView, buildInfo, binding_loadingLayout, splashBackground);
    }
    // With only splash_background missing, the message ends in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
