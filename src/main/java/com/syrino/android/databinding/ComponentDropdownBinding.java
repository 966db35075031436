/*
 * Binds the dropdown layout, whose LinearLayout root also serves as dropdownContainer, plus six
 * child views: two FrameLayouts, three CustomTextViews and an IconView. bind searches for each
 * child below the root in field order and throws on the first id it cannot find. The root cast
 * sits between the first and second lookups. Both inflate overloads build the tree and then pass
 * it through the same bind path.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentDropdownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout dropdownBackground;

  /**
   * Same reference as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout dropdownContainer;

  @NonNull
  public final CustomTextView dropdownError;

  @NonNull
  public final CustomTextView dropdownHeader;

  @NonNull
  public final CustomTextView dropdownHint;

  @NonNull
  public final IconView dropdownIcon;

  @NonNull
  public final FrameLayout dropdownSelection;

  /**
   * Three CustomTextView parameters sit side by side, so swapping the error, header and hint
   * arguments would still compile; bind passes them in declaration order.
   */
  public ComponentDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dropdownBackground, @NonNull LinearLayout dropdownContainer,
      @NonNull CustomTextView dropdownError, @NonNull CustomTextView dropdownHeader,
      @NonNull CustomTextView dropdownHint, @NonNull IconView dropdownIcon,
      @NonNull FrameLayout dropdownSelection) {
    this.rootView = rootView;
    this.dropdownBackground = dropdownBackground;
    this.dropdownContainer = dropdownContainer;
    this.dropdownError = dropdownError;
    this.dropdownHeader = dropdownHeader;
    this.dropdownHint = dropdownHint;
    this.dropdownIcon = dropdownIcon;
    this.dropdownSelection = dropdownSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the dropdown's own root and not the parent.
    View root = inflater.inflate(R.layout.component_dropdown, parent, false);
    // A true flag with a null parent throws NullPointerException from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDropdownBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // id tracks the current search, so a break leaves it naming the absent view; if dropdown_error
    // and dropdown_icon are both missing, the message names dropdown_error, which is searched
    // second.
    missingId: {
      id = R.ViewIds.dropdown_background;
      FrameLayout dropdownBackground = ViewBindings.findChildViewById(rootView, id);
      if (dropdownBackground == null) {
        break missingId;
      }

      // The cast happens after dropdown_background is found, so when that view is absent the
      // missing-view error is thrown first and the root type is never checked.
      LinearLayout dropdownContainer = (LinearLayout) rootView;

      id = R.ViewIds.dropdown_error;
      CustomTextView dropdownError = ViewBindings.findChildViewById(rootView, id);
      if (dropdownError == null) {
        break missingId;
      }

      id = R.ViewIds.dropdown_header;
      CustomTextView dropdownHeader = ViewBindings.findChildViewById(rootView, id);
      if (dropdownHeader == null) {
        break missingId;
      }

      id = R.ViewIds.dropdown_hint;
      CustomTextView dropdownHint = ViewBindings.findChildViewById(rootView, id);
      if (dropdownHint == null) {
        break missingId;
      }

      id = R.ViewIds.dropdown_icon;
      IconView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.ViewIds.dropdown_selection;
      FrameLayout dropdownSelection = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSelection == null) {
        break missingId;
      }

      // rootView is cast once more; it and dropdownContainer refer to the same view.
      return new ComponentDropdownBinding((LinearLayout) rootView, dropdownBackground,
          dropdownContainer, dropdownError, dropdownHeader, dropdownHint, dropdownIcon,
          dropdownSelection);
    }
    // getResourceName gives the full resource name of the absent view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
