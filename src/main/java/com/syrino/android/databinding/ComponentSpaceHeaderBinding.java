/*
 * Collects the seven views of the component_space_header layout into one binding with final
 * fields: brandBanner and its FrameLayout, two avatar groups, two text views and a
 * LiveVideoAvatarView. Inflation always ends in bind, which checks the ids one after another below
 * the root LinearLayout. The first lookup that returns null stops the sequence, and the method
 * throws naming that id. Otherwise the constructor receives all seven views in the order the
 * fields are declared.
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
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView;
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DualStackedAvatarView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binding for component_space_header.
 */
public final class ComponentSpaceHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncRoundedImageView brandBanner;

  @NonNull
  public final FrameLayout brandBannerLayout;

  @NonNull
  public final DualStackedAvatarView headerAvatars;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final CustomTextView liveSpaceJoin;

  @NonNull
  public final StackedAvatarView liveSpaceViewers;

  /**
   * Typed as LiveVideoAvatarView. Bind rejects the layout if no descendant has the live_video id.
   */
  @NonNull
  public final LiveVideoAvatarView liveVideo;

  /**
   * The argument order matches bind's lookup order. Callers that construct this directly must
   * supply non-null views, since nothing here checks them despite the NonNull annotations.
   */
  public ComponentSpaceHeaderBinding(@NonNull LinearLayout rootView, @NonNull AsyncRoundedImageView brandBanner, @NonNull FrameLayout brandBannerLayout, @NonNull DualStackedAvatarView headerAvatars, @NonNull CustomTextView headerTitle, @NonNull CustomTextView liveSpaceJoin, @NonNull StackedAvatarView liveSpaceViewers, @NonNull LiveVideoAvatarView liveVideo) {
    this.rootView = rootView;
    this.brandBanner = brandBanner;
    this.brandBannerLayout = brandBannerLayout;
    this.headerAvatars = headerAvatars;
    this.headerTitle = headerTitle;
    this.liveSpaceJoin = liveSpaceJoin;
    this.liveSpaceViewers = liveSpaceViewers;
    this.liveVideo = liveVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned binding rooted at the header
    // layout rather than at parent.
    View root = inflater.inflate(R.layout.component_space_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With seven lookups, the labeled block stands in for seven separate throw statements. Each
    // step records its id first, so if brandBanner is found but brandBannerLayout is not, the
    // break leaves id at R.id.brand_banner_layout and the later five are never searched.
    missingId: {
      id = R.id.brand_banner;
      AsyncRoundedImageView brandBanner = ViewBindings.findChildViewById(rootView, id);
      if (brandBanner == null) {
        break missingId;
      }

      id = R.id.brand_banner_layout;
      FrameLayout brandBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandBannerLayout == null) {
        break missingId;
      }

      id = R.id.header_avatars;
      DualStackedAvatarView headerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatars == null) {
        break missingId;
      }

      id = R.id.header_title;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.live_space_join;
      CustomTextView liveSpaceJoin = ViewBindings.findChildViewById(rootView, id);
      if (liveSpaceJoin == null) {
        break missingId;
      }

      id = R.id.live_space_viewers;
      StackedAvatarView liveSpaceViewers = ViewBindings.findChildViewById(rootView, id);
      if (liveSpaceViewers == null) {
        break missingId;
      }

      id = R.id.live_video;
      LiveVideoAvatarView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      // Only reached when every one of the seven lookups found a view.
      return new ComponentSpaceHeaderBinding((LinearLayout) rootView, brandBanner, brandBannerLayout, headerAvatars, headerTitle, liveSpaceJoin, liveSpaceViewers, liveVideo);
    }
    // Converts the recorded id to its resource entry name, so the thrown message identifies which
    // header view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
