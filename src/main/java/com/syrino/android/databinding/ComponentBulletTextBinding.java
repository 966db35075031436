/*
 * Holds typed references to component_bullet_text: an icon bullet, a text bullet and the main
 * text, under a LinearLayout root. The inflate overloads create the tree and hand it to bind,
 * which finds each view by id and throws, naming the first absent one. Both bullet views must
 * therefore exist in the layout.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_bullet_text.
 */
public final class ComponentBulletTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconBullet;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final CustomTextView textBullet;

  /**
   * Stores the views unchecked; only bind verifies that they are present.
   */
  public ComponentBulletTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconBullet, @NonNull CustomTextView text, @NonNull CustomTextView textBullet) {
    this.rootView = rootView;
    this.iconBullet = iconBullet;
    this.text = text;
    this.textBullet = textBullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below mean bind always gets the layout root. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.component_bullet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBulletTextBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon_bullet, text, text_bullet. id holds the current one, so a break reports
    // it.
    missingId: {
      id = R.id.icon_bullet;
      ImageView iconBullet = ViewBindings.findChildViewById(rootView, id);
      if (iconBullet == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_bullet;
      CustomTextView textBullet = ViewBindings.findChildViewById(rootView, id);
      if (textBullet == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ComponentBulletTextBinding((LinearLayout) rootView, iconBullet, text, textBullet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
