/*
 * Holds direct references to the six child views of the product list item layout and its
 * LinearLayout root, so callers do not have to look them up by id again. Both inflate overloads
 * create the layout and hand it to bind, which finds every child by id and builds the instance.
 * bind can also be called on a view that was inflated elsewhere. All fields are final and set once
 * in the constructor. If any child is missing, bind throws instead of returning a partial binding.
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
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_product_list_item.
 */
public final class ComponentProductListItemBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; the cast in bind requires the layout's top-level view to be
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncRoundedImageView avatar;

  @NonNull
  public final View connectorLine;

  @NonNull
  public final CustomTextView contextTitle;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView mainTitle;

  @NonNull
  public final ImageView purchasedIcon;

  public ComponentProductListItemBinding(@NonNull LinearLayout rootView, @NonNull AsyncRoundedImageView avatar, @NonNull View connectorLine, @NonNull CustomTextView contextTitle, @NonNull CustomTextView description, @NonNull CustomTextView mainTitle, @NonNull ImageView purchasedIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.connectorLine = connectorLine;
    this.contextTitle = contextTitle;
    this.description = description;
    this.mainTitle = mainTitle;
    this.purchasedIcon = purchasedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so the
    // caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build suitable layout params even though attaching is
    // done by hand below. When attachToParent is true, parent must be non-null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.component_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProductListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a lookup returns null the break leaves id
    // naming that view. The order is fixed, so if several children are missing only the first one
    // is reported.
    missingId: {
      id = R.id.avatar;
      AsyncRoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.connector_line;
      View connectorLine = ViewBindings.findChildViewById(rootView, id);
      if (connectorLine == null) {
        break missingId;
      }

      id = R.id.context_title;
      CustomTextView contextTitle = ViewBindings.findChildViewById(rootView, id);
      if (contextTitle == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_title;
      CustomTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.purchased_icon;
      ImageView purchasedIcon = ViewBindings.findChildViewById(rootView, id);
      if (purchasedIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ComponentProductListItemBinding((LinearLayout) rootView, avatar, connectorLine, contextTitle, description, mainTitle, purchasedIcon);
    }
    // Example: if avatar is found but connector_line is not, id still holds R.id.connector_line
    // and the message ends with its full resource name, of the form package:id/connector_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
