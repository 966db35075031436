/*
 * Binds a member search result row, holding its LinearLayout root and five required children: an
 * avatar, two texts, a badge and a plain image icon. Both inflate overloads inflate the layout and
 * call bind on the root, which searches for each child in order and creates the binding only after
 * all five are found. If one is missing, its resource name is reported in a NullPointerException
 * and no binding is returned.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_search_result_member.
 */
public final class ComponentSearchResultMemberBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final CustomTextView supportText;

  /**
   * No checks here; bind ensures every argument was found in the layout first.
   */
  public ComponentSearchResultMemberBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull CustomTextView body, @NonNull BadgeView resultTypeBadge, @NonNull ImageView supportIcon, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.resultTypeBadge = resultTypeBadge;
    this.supportIcon = supportIcon;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view unattached so bind gets the row root; a parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.component_search_result_member, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultMemberBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the shared throw; because id is reassigned before each search, it
    // names the failed view.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      // For example, if avatar, body and result_type_badge are found but support_icon is not, id
      // holds R.id.support_icon and support_text is never looked up.
      id = R.id.support_icon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded; a root of another type fails the cast with
      // ClassCastException.
      return new ComponentSearchResultMemberBinding((LinearLayout) rootView, avatar, body, resultTypeBadge, supportIcon, supportText);
    }
    // Resource names read better in the message than raw integers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
