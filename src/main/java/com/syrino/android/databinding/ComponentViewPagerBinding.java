/*
 * Binds the component_view_pager layout, whose root is a ViewPager2. bind casts that root once and
 * stores it in both rootView and viewPager, so the two fields are the same pager and no child
 * lookup takes place.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syrino.android.R;

public final class ComponentViewPagerBinding implements ViewBinding {
  @NonNull
  public final ViewPager2 rootView;

  /**
   * Refers to the same ViewPager2 instance as rootView.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public ComponentViewPagerBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the pager root itself rather than the parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.component_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentViewPagerBinding bind(@NonNull View rootView) {
    // Null input throws with the parameter name; a root that is not a ViewPager2 fails the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 viewPager = (ViewPager2) rootView;

    return new ComponentViewPagerBinding((ViewPager2) rootView, viewPager);
  }
}
