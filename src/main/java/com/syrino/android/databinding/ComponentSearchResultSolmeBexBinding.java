/*
 * Gives typed access to the views of the component_search_result_solme_bex layout. Either inflate
 * overload builds the view tree and passes it to bind, which looks up body, description,
 * joinedBadge, resultTypeBadge and spaceImage in that order. It returns a binding that holds all
 * five with the root cast to LinearLayout, or it throws naming the first id it could not find.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_result_solme_bex.
 */
public final class ComponentSearchResultSolmeBexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final BadgeView joinedBadge;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final AvatarView spaceImage;

  public ComponentSearchResultSolmeBexBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView body, @NonNull CustomTextView description, @NonNull BadgeView joinedBadge, @NonNull BadgeView resultTypeBadge, @NonNull AvatarView spaceImage) {
    this.rootView = rootView;
    this.body = body;
    this.description = description;
    this.joinedBadge = joinedBadge;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceImage = spaceImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root takes no layout params from one and is returned
   * unattached.
   */
  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater still uses parent for layout
    // params but returns the new root rather than parent. Attaching is then done by hand, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.component_search_result_solme_bex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the id that failed. If
    // body is found but description is not, id is R.id.description when the block exits.
    missingId: {
      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.joined_badge;
      BadgeView joinedBadge = ViewBindings.findChildViewById(rootView, id);
      if (joinedBadge == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_image;
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed. The cast fails if the root is not a
      // LinearLayout.
      return new ComponentSearchResultSolmeBexBinding((LinearLayout) rootView, body, description, joinedBadge, resultTypeBadge, spaceImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
