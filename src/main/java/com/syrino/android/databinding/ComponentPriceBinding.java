/*
 * Binds the component_price layout, a FrameLayout root with one PriceView child, and stores both
 * as final fields. inflate creates the tree and returns bind's result. bind throws with the
 * resource name of price_view if that child is not found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.PriceView;

/**
 * Binding for component_price.
 */
public final class ComponentPriceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PriceView priceView;

  public ComponentPriceBinding(@NonNull FrameLayout rootView, @NonNull PriceView priceView) {
    this.rootView = rootView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only guides layout params during inflation; attachment is a separate addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price_view;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, unlike the LinearLayout roots of the other bindings, so
      // the layout's root must be a FrameLayout.
      return new ComponentPriceBinding((FrameLayout) rootView, priceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
