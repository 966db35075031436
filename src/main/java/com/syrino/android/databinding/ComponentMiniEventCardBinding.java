/*
 * Binds component_mini_event_card, whose checkbox area is an included layout exposed as its own
 * ComponentChecklistItemBinding rather than a plain view. bind looks up each required child by ID
 * and wraps the checkbox view in its nested binding as soon as it is found. It throws a
 * NullPointerException naming the first ID it cannot find.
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
import com.syrino.android.ui.views.DateTileView;

/**
 * Binding for component_mini_event_card.
 */
public final class ComponentMiniEventCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the view found under checkbox_layout, not that view itself.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final DateTileView dateTile;

  @NonNull
  public final FrameLayout eventCard;

  @NonNull
  public final CustomTextView eventDate;

  @NonNull
  public final CustomTextView eventTitle;

  public ComponentMiniEventCardBinding(@NonNull LinearLayout rootView, @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull DateTileView dateTile, @NonNull FrameLayout eventCard, @NonNull CustomTextView eventDate, @NonNull CustomTextView eventTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.dateTile = dateTile;
    this.eventCard = eventCard;
    this.eventDate = eventDate;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only influences the root's layout params during inflation. The root is attached
   * separately, and only when attachToParent is true.
   */
  @NonNull
  public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_mini_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMiniEventCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in a fixed order, and id is set before each one so the error path names the view
    // that failed.
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // Binds the included layout right away, so the nested binding is built before date_tile and
      // the later views are searched.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.date_tile;
      DateTileView dateTile = ViewBindings.findChildViewById(rootView, id);
      if (dateTile == null) {
        break missingId;
      }

      id = R.id.event_card;
      FrameLayout eventCard = ViewBindings.findChildViewById(rootView, id);
      if (eventCard == null) {
        break missingId;
      }

      id = R.id.event_date;
      CustomTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_title;
      CustomTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw checkbox view, into the constructor.
      return new ComponentMiniEventCardBinding((LinearLayout) rootView, binding_checkboxLayout, dateTile, eventCard, eventDate, eventTitle);
    }
    // For example, a missing event_date leaves id at R.id.event_date, and its resource name
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
