/*
 * Holds typed references to the views of bottom_tab_layout: an image, an indicator badge and a
 * pulsator. The inflate overloads build the view tree and hand it to bind. bind looks up each
 * child by id and either builds the holder or throws, naming the first id it could not find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.IndicatorView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for bottom_tab_layout.
 */
public final class BottomTabLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AsyncImageView imageView;

  @NonNull
  public final IndicatorView indicatorBadge;

  @NonNull
  public final PulsatorLayout pulsatorLayout;

  /**
   * Stores the views as given, with no lookup or check here. Callers that skip bind must supply
   * matching views themselves.
   */
  public BottomTabLayoutBinding(@NonNull View rootView, @NonNull AsyncImageView imageView, @NonNull IndicatorView indicatorBadge, @NonNull PulsatorLayout pulsatorLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorBadge = indicatorBadge;
    this.pulsatorLayout = pulsatorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so bind always
    // receives the layout's own root rather than the parent. An attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still names the
    // view that was not found.
    missingId: {
      id = R.id.image_view;
      AsyncImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      IndicatorView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      id = R.id.pulsator_layout;
      PulsatorLayout pulsatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pulsatorLayout == null) {
        break missingId;
      }

      return new BottomTabLayoutBinding(rootView, imageView, indicatorBadge, pulsatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
