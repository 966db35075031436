/*
 * Binds the promo card layout, keeping seven typed child views under a LinearLayout root: an
 * avatar image, a badge, two buttons, a price view and two text views. The inflate overloads
 * produce the view tree and pass it to bind. bind resolves every child by id before creating the
 * binding and fails fast with the name of the first view it cannot find.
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
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PriceView;

/**
 * Binding for component_promo_card.
 */
public final class ComponentPromoCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncRoundedImageView avatarImage;

  @NonNull
  public final BadgeView badge;

  /**
   * leftButton and rightButton have the same type, so the compiler cannot catch the two being
   * swapped in the constructor call.
   */
  @NonNull
  public final ButtonView leftButton;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final ButtonView rightButton;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Parameter order must match the argument list in bind. Swapping two arguments of the same type,
   * the ButtonViews or the CustomTextViews, compiles but binds the wrong views.
   */
  public ComponentPromoCardBinding(@NonNull LinearLayout rootView, @NonNull AsyncRoundedImageView avatarImage, @NonNull BadgeView badge, @NonNull ButtonView leftButton, @NonNull PriceView priceView, @NonNull ButtonView rightButton, @NonNull CustomTextView subtitleText, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badge = badge;
    this.leftButton = leftButton;
    this.priceView = priceView;
    this.rightButton = rightButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPromoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this point. Adding the view happens below and
    // dereferences parent, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.component_promo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPromoCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, avatar_image first and title_text last. Because id is updated
    // before each one, the code after the block reports whichever view was missing first.
    missingId: {
      id = R.id.avatar_image;
      AsyncRoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.left_button;
      ButtonView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.price_view;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.right_button;
      ButtonView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every child was found, so the binding is built; the cast assumes the root is a
      // LinearLayout.
      return new ComponentPromoCardBinding((LinearLayout) rootView, avatarImage, badge, leftButton, priceView, rightButton, subtitleText, titleText);
    }
    // Example: with badge missing, the search stops there, and the exception names the badge
    // resource even if later views such as left_button are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
