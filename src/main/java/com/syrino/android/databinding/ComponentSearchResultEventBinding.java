/*
 * Binds an event search result row: a LinearLayout root with eight required children, among them a
 * date tile, three badges and an asynchronously loaded icon. Either inflate overload builds the
 * views and hands the root to bind, which resolves the children in a fixed order and constructs
 * the binding only when all of them are present. A lookup that returns null ends the search, and
 * the resource name of that ID is thrown in a NullPointerException, so no binding is ever built
 * with a missing field.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DateTileView;

/**
 * Binding for component_search_result_event.
 */
public final class ComponentSearchResultEventBinding implements ViewBinding {
  /**
   * Holds the root passed to bind after the LinearLayout cast; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final DateTileView eventDateTile;

  @NonNull
  public final CustomTextView header;

  /**
   * One of three BadgeView fields; each is looked up under its own ID, so the layout needs all
   * three.
   */
  @NonNull
  public final BadgeView liveBadge;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final AsyncRoundedImageView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Only stores references; bind has already checked that each one exists.
   */
  public ComponentSearchResultEventBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView body, @NonNull DateTileView eventDateTile, @NonNull CustomTextView header, @NonNull BadgeView liveBadge, @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge, @NonNull AsyncRoundedImageView supportIcon, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.body = body;
    this.eventDateTile = eventDateTile;
    this.header = header;
    this.liveBadge = liveBadge;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached row with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets layout params; attachment follows separately so bind sees
    // the row root and not the parent.
    View root = inflater.inflate(R.layout.component_search_result_event, parent, false);
    // True is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultEventBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups share this labeled block, and a failure at any of them breaks to the same
    // throw with id set to the failed ID.
    missingId: {
      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.event_date_tile;
      DateTileView eventDateTile = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTile == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.live_badge;
      BadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_name_badge;
      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameBadge == null) {
        break missingId;
      }

      // For example, if the first six children resolve and support_icon is missing, id is
      // R.id.support_icon when the break fires, and support_text is never searched.
      id = R.id.support_icon;
      AsyncRoundedImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // Reached only if all eight views were found; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new ComponentSearchResultEventBinding((LinearLayout) rootView, body, eventDateTile, header, liveBadge, resultTypeBadge, spaceNameBadge, supportIcon, supportText);
    }
    // The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
