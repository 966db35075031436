/*
 * Binds the preview card from component_item_preview_card: title, content and info text, an async
 * image, a sidebar image, two badges, an indicator and a nested checklist binding. inflate builds
 * the tree and passes the root to bind. bind resolves nine children in a fixed order and throws an
 * exception at the first one missing. The checkbox child becomes its own
 * ComponentChecklistItemBinding during that walk, so callers reach its parts through that nested
 * binding, not through a view field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;

/**
 * Binding for component_item_preview_card.
 */
public final class ComponentItemPreviewCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a binding, not a view. The child found under checkbox_layout is wrapped by
   * ComponentChecklistItemBinding.bind before the card binding is built.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final IndicatorView indicatorBadge;

  @NonNull
  public final BadgeView infoBadge;

  @NonNull
  public final CustomTextView infoTextview;

  @NonNull
  public final AsyncRoundedImageView itemImageview;

  @NonNull
  public final BadgeView membershipTag;

  @NonNull
  public final ImageView sidebarImageview;

  @NonNull
  public final CustomTextView titleTextview;

  /**
   * Receives the nested checklist binding as the second argument. The constructor only stores
   * references and relies on bind to have found each of them.
   */
  public ComponentItemPreviewCardBinding(@NonNull LinearLayout rootView, @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull CustomTextView contentTextview, @NonNull IndicatorView indicatorBadge, @NonNull BadgeView infoBadge, @NonNull CustomTextView infoTextview, @NonNull AsyncRoundedImageView itemImageview, @NonNull BadgeView membershipTag, @NonNull ImageView sidebarImageview, @NonNull CustomTextView titleTextview) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.contentTextview = contentTextview;
    this.indicatorBadge = indicatorBadge;
    this.infoBadge = infoBadge;
    this.infoTextview = infoTextview;
    this.itemImageview = itemImageview;
    this.membershipTag = membershipTag;
    this.sidebarImageview = sidebarImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout parameters. attachToParent true is
    // then handled by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_item_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      // Found as a plain View because it is converted right after the null check instead of being
      // stored directly.
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // Called as soon as the child is found, before content_textview and the later views are
      // searched, so its work comes first in the sequence.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      IndicatorView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      id = R.id.info_badge;
      BadgeView infoBadge = ViewBindings.findChildViewById(rootView, id);
      if (infoBadge == null) {
        break missingId;
      }

      id = R.id.info_textview;
      CustomTextView infoTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.item_imageview;
      AsyncRoundedImageView itemImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemImageview == null) {
        break missingId;
      }

      id = R.id.membership_tag;
      BadgeView membershipTag = ViewBindings.findChildViewById(rootView, id);
      if (membershipTag == null) {
        break missingId;
      }

      id = R.id.sidebar_imageview;
      ImageView sidebarImageview = ViewBindings.findChildViewById(rootView, id);
      if (sidebarImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Passes binding_checkboxLayout, not the raw checkbox view, to match the constructor's
      // ComponentChecklistItemBinding parameter.
      return new ComponentItemPreviewCardBinding((LinearLayout) rootView, binding_checkboxLayout, contentTextview, indicatorBadge, infoBadge, infoTextview, itemImageview, membershipTag, sidebarImageview, titleTextview);
    }
    // Example: a layout lacking info_textview passes the checklist, content_textview,
    // indicator_badge and info_badge lookups. It then sets id to info_textview and breaks, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
