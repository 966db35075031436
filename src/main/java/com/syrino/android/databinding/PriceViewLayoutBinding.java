/*
 * Binds the price_view_layout, whose root is kept as a plain View, to four CustomTextView
 * children. inflate creates the tree and passes it to bind, which finds the four ids in order and
 * throws at the first one absent. Unlike bindings with a typed root, bind casts nothing. The root
 * is stored and returned as it was passed in.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for price_view_layout.
 */
public final class PriceViewLayoutBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot offers only the View API, and any root class is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomTextView bottomLabel;

  @NonNull
  public final CustomTextView priceAmount;

  @NonNull
  public final CustomTextView startingAtText;

  @NonNull
  public final CustomTextView tokenRequiredText;

  /**
   * All four text arguments share one type, so their order alone decides which field each lands
   * in.
   */
  public PriceViewLayoutBinding(@NonNull View rootView, @NonNull CustomTextView bottomLabel, @NonNull CustomTextView priceAmount, @NonNull CustomTextView startingAtText, @NonNull CustomTextView tokenRequiredText) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.priceAmount = priceAmount;
    this.startingAtText = startingAtText;
    this.tokenRequiredText = tokenRequiredText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind receives this layout's root. Attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.price_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's id, which the code after the
    // block turns into the error text.
    missingId: {
      id = R.id.bottom_label;
      CustomTextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.price_amount;
      CustomTextView priceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceAmount == null) {
        break missingId;
      }

      id = R.id.starting_at_text;
      CustomTextView startingAtText = ViewBindings.findChildViewById(rootView, id);
      if (startingAtText == null) {
        break missingId;
      }

      id = R.id.token_required_text;
      CustomTextView tokenRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (tokenRequiredText == null) {
        break missingId;
      }

      // The root is passed on uncast, so unlike the LinearLayout-rooted bindings, this step cannot
      // fail on the root's class.
      return new PriceViewLayoutBinding(rootView, bottomLabel, priceAmount, startingAtText, tokenRequiredText);
    }
    // For example, a missing token_required_text leaves id at R.id.token_required_text, and the
    // message ends with id/token_required_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
