/*
 * Binds the price row layout by finding its four children, two prices, a separator view and the
 * "or" text, under a LinearLayout root. Each inflate overload inflates the layout and delegates to
 * bind, which checks every child and throws on the first one it cannot find. The binding is
 * immutable once built.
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
 * Binding for component_product_list_item_price.
 */
public final class ComponentProductListItemPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView leftPrice;

  /**
   * Typed as plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final CustomTextView orTextview;

  @NonNull
  public final CustomTextView rightPrice;

  /**
   * Both prices share the CustomTextView type, so swapping leftPrice and rightPrice here or in
   * bind would still compile but bind the wrong views.
   */
  public ComponentProductListItemPriceBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView leftPrice, @NonNull View line, @NonNull CustomTextView orTextview, @NonNull CustomTextView rightPrice) {
    this.rootView = rootView;
    this.leftPrice = leftPrice;
    this.line = line;
    this.orTextview = orTextview;
    this.rightPrice = rightPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProductListItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProductListItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by hand only when requested, and a null
    // parent with attachToParent true fails inside addView.
    View root = inflater.inflate(R.layout.component_product_list_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProductListItemPriceBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the id currently being looked up, which lets the code after the
    // block name the missing view in its error.
    missingId: {
      id = R.id.left_price;
      CustomTextView leftPrice = ViewBindings.findChildViewById(rootView, id);
      if (leftPrice == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.or_textview;
      CustomTextView orTextview = ViewBindings.findChildViewById(rootView, id);
      if (orTextview == null) {
        break missingId;
      }

      id = R.id.right_price;
      CustomTextView rightPrice = ViewBindings.findChildViewById(rootView, id);
      if (rightPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ComponentProductListItemPriceBinding((LinearLayout) rootView, leftPrice, line, orTextview, rightPrice);
    }
    // Example: if left_price and line are found but or_textview is not, the exception names the
    // or_textview resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
