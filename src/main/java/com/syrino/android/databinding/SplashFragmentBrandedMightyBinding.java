/*
 * Binds the splash_fragment_branded_mighty layout, the widest of the splash bindings here. It adds
 * a brand area, a brand tag and a background image to the build-info text and the nested loading
 * layout. inflate inflates the layout and delegates to bind. bind looks up five ids in order,
 * wraps loading_layout in LoadingButtonLayoutBinding, and returns a binding only if all five
 * exist; otherwise it throws with the first missing id.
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
 * Binding for splash_fragment_branded_mighty.
 */
public final class SplashFragmentBrandedMightyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * brandArea and brandTag are plain View fields, so bind checks only that their ids exist, not
   * their classes.
   */
  @NonNull
  public final View brandArea;

  @NonNull
  public final View brandTag;

  @NonNull
  public final CustomTextView buildInfo;

  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  /**
   * Typed as ImageView, so a view of another class under splash_background fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final ImageView splashBackground;

  public SplashFragmentBrandedMightyBinding(@NonNull LinearLayout rootView, @NonNull View brandArea, @NonNull View brandTag, @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout, @NonNull ImageView splashBackground) {
    this.rootView = rootView;
    this.brandArea = brandArea;
    this.brandTag = brandTag;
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
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than parent. parent is
    // required only if attachToParent is true.
    View root = inflater.inflate(R.layout.splash_fragment_branded_mighty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and leaves id at the failing lookup.
    missingId: {
      id = R.id.brand_area;
      View brandArea = ViewBindings.findChildViewById(rootView, id);
      if (brandArea == null) {
        break missingId;
      }

      id = R.id.brand_tag;
      View brandTag = ViewBindings.findChildViewById(rootView, id);
      if (brandTag == null) {
        break missingId;
      }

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
      // Wrapped before splash_background is checked, so an exception from this nested bind takes
      // precedence over a missing background.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      // The constructor receives the nested binding, not the raw loading view.
      return new SplashFragmentBrandedMightyBinding((LinearLayout) rootView, brandArea, brandTag, buildInfo, binding_loadingLayout, splashBackground);
    }
    // Example: if brand_tag and splash_background are both absent, brand_tag is reported, because
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
