/*
 * Gives typed access to the component_onboarding_header layout: a LinearLayout root holding an
 * AvatarView and three CustomTextView titles, each kept in a final field. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up every child by ID in a fixed order
 * and builds the object only when all of them are found. Otherwise it throws, naming the first ID
 * that is missing. The fields are set once in the constructor, so one instance stays tied to the
 * single tree it was bound to.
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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for component_onboarding_header.
 */
public final class ComponentOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CustomTextView secondaryTitleTextview;

  @NonNull
  public final CustomTextView subTitleTextview;

  @NonNull
  public final CustomTextView superTitleTextview;

  public ComponentOnboardingHeaderBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull CustomTextView secondaryTitleTextview, @NonNull CustomTextView subTitleTextview, @NonNull CustomTextView superTitleTextview) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.secondaryTitleTextview = secondaryTitleTextview;
    this.subTitleTextview = subTitleTextview;
    this.superTitleTextview = superTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and nothing is
    // attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent only
    // supplies layout params and the add is done by hand below; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.component_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentOnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id still holding its ID, so the code after the
    // block reports exactly that lookup; e.g. if avatar and secondary_title_textview exist but
    // sub_title_textview does not, the message names sub_title_textview and super_title_textview
    // is never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.secondary_title_textview;
      CustomTextView secondaryTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitleTextview == null) {
        break missingId;
      }

      id = R.id.sub_title_textview;
      CustomTextView subTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextview == null) {
        break missingId;
      }

      id = R.id.super_title_textview;
      CustomTextView superTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (superTitleTextview == null) {
        break missingId;
      }

      return new ComponentOnboardingHeaderBinding((LinearLayout) rootView, avatar, secondaryTitleTextview, subTitleTextview, superTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
