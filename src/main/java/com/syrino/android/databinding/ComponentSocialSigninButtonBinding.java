/*
 * Exposes the buttonContainer frame, socialButtonIcon image and socialButtonText view of the
 * component_social_signin_button layout. A caller inflates through either overload or calls bind
 * on an existing tree. Bind finds the three ids beneath the root in order and wraps them with the
 * root LinearLayout, throwing on the first one it cannot find.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_social_signin_button.
 */
public final class ComponentSocialSigninButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A FrameLayout found by id. Bind requires it to be present along with the icon and text views.
   */
  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ImageView socialButtonIcon;

  @NonNull
  public final CustomTextView socialButtonText;

  public ComponentSocialSigninButtonBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonContainer, @NonNull ImageView socialButtonIcon, @NonNull CustomTextView socialButtonText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.socialButtonIcon = socialButtonIcon;
    this.socialButtonText = socialButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_social_signin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding bind(@NonNull View rootView) {
    int id;
    // The order is button_container, social_button_icon, social_button_text. The first null ends
    // the block and leaves the later ids unchecked.
    missingId: {
      id = R.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.social_button_icon;
      ImageView socialButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonIcon == null) {
        break missingId;
      }

      id = R.id.social_button_text;
      CustomTextView socialButtonText = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonText == null) {
        break missingId;
      }

      return new ComponentSocialSigninButtonBinding((LinearLayout) rootView, buttonContainer, socialButtonIcon, socialButtonText);
    }
    // The name is built only on failure, so a successful bind does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
