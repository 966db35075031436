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
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binding for horizontal_face_item.
 */
public final class HorizontalFaceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final AsyncCircularImageView avatar1;

  @NonNull
  public final AsyncCircularImageView avatar10;

  @NonNull
  public final AsyncCircularImageView avatar11;

  @NonNull
  public final AsyncCircularImageView avatar2;

  @NonNull
  public final AsyncCircularImageView avatar3;

  @NonNull
  public final AsyncCircularImageView avatar4;

  @NonNull
  public final AsyncCircularImageView avatar5;

  @NonNull
  public final AsyncCircularImageView avatar6;

  @NonNull
  public final AsyncCircularImageView avatar7;

  @NonNull
  public final AsyncCircularImageView avatar8;

  @NonNull
  public final AsyncCircularImageView avatar9;

  @NonNull
  public final CustomTextView bioTextview;

  @NonNull
  public final FrameLayout detailLayout;

  @NonNull
  public final CustomTextView faceTitleTextview;

  @NonNull
  public final MNRecyclerView horizontalRecyclerview;

  @NonNull
  public final CustomTextView inviteButton;

  @NonNull
  public final CustomTextView inviteDescriptionTextview;

  @NonNull
  public final FrameLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteTitleTextview;

  @NonNull
  public final CustomTextView jobTextview;

  @NonNull
  public final ImageView locImageview;

  @NonNull
  public final CustomTextView locTextview;

  @NonNull
  public final CustomTextView moreCountTextview;

  @NonNull
  public final View moreOverlay;

  @NonNull
  public final CustomTextView nameTextview;

  @NonNull
  public final PulsatorLayout pulseLayout;

  @NonNull
  public final View seeAllButton;

  public HorizontalFaceItemBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView actionButton, @NonNull AsyncCircularImageView avatar1, @NonNull AsyncCircularImageView avatar10, @NonNull AsyncCircularImageView avatar11, @NonNull AsyncCircularImageView avatar2, @NonNull AsyncCircularImageView avatar3, @NonNull AsyncCircularImageView avatar4, @NonNull AsyncCircularImageView avatar5, @NonNull AsyncCircularImageView avatar6, @NonNull AsyncCircularImageView avatar7, @NonNull AsyncCircularImageView avatar8, @NonNull AsyncCircularImageView avatar9, @NonNull CustomTextView bioTextview, @NonNull FrameLayout detailLayout, @NonNull CustomTextView faceTitleTextview, @NonNull MNRecyclerView horizontalRecyclerview, @NonNull CustomTextView inviteButton, @NonNull CustomTextView inviteDescriptionTextview, @NonNull FrameLayout inviteLayout, @NonNull CustomTextView inviteTitleTextview, @NonNull CustomTextView jobTextview, @NonNull ImageView locImageview, @NonNull CustomTextView locTextview, @NonNull CustomTextView moreCountTextview, @NonNull View moreOverlay, @NonNull CustomTextView nameTextview, @NonNull PulsatorLayout pulseLayout, @NonNull View seeAllButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar1 = avatar1;
    this.avatar10 = avatar10;
    this.avatar11 = avatar11;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.avatar9 = avatar9;
    this.bioTextview = bioTextview;
    this.detailLayout = detailLayout;
    this.faceTitleTextview = faceTitleTextview;
    this.horizontalRecyclerview = horizontalRecyclerview;
    this.inviteButton = inviteButton;
    this.inviteDescriptionTextview = inviteDescriptionTextview;
    this.inviteLayout = inviteLayout;
    this.inviteTitleTextview = inviteTitleTextview;
    this.jobTextview = jobTextview;
    this.locImageview = locImageview;
    this.locTextview = locTextview;
    this.moreCountTextview = moreCountTextview;
    this.moreOverlay = moreOverlay;
    this.nameTextview = nameTextview;
    this.pulseLayout = pulseLayout;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalFaceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar1;
      AsyncCircularImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar10;
      AsyncCircularImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
      if (avatar10 == null) {
        break missingId;
      }

      id = R.id.avatar11;
      AsyncCircularImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
      if (avatar11 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AsyncCircularImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AsyncCircularImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AsyncCircularImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      AsyncCircularImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      AsyncCircularImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatar7;
      AsyncCircularImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
      if (avatar7 == null) {
        break missingId;
      }

      id = R.id.avatar8;
      AsyncCircularImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
      if (avatar8 == null) {
        break missingId;
      }

      id = R.id.avatar9;
      AsyncCircularImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
      if (avatar9 == null) {
        break missingId;
      }

      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      FrameLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.face_title_textview;
      CustomTextView faceTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (faceTitleTextview == null) {
        break missingId;
      }

      id = R.id.horizontal_recyclerview;
      MNRecyclerView horizontalRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerview == null) {
        break missingId;
      }

      id = R.id.invite_button;
      CustomTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_description_textview;
      CustomTextView inviteDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      FrameLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_title_textview;
      CustomTextView inviteTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleTextview == null) {
        break missingId;
      }

      id = R.id.job_textview;
      CustomTextView jobTextview = ViewBindings.findChildViewById(rootView, id);
      if (jobTextview == null) {
        break missingId;
      }

      id = R.id.loc_imageview;
      ImageView locImageview = ViewBindings.findChildViewById(rootView, id);
      if (locImageview == null) {
        break missingId;
      }

      id = R.id.loc_textview;
      CustomTextView locTextview = ViewBindings.findChildViewById(rootView, id);
      if (locTextview == null) {
        break missingId;
      }

      id = R.id.more_count_textview;
      CustomTextView moreCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (moreCountTextview == null) {
        break missingId;
      }

      id = R.id.more_overlay;
      View moreOverlay = ViewBindings.findChildViewById(rootView, id);
      if (moreOverlay == null) {
        break missingId;
      }

      id = R.id.name_textview;
      CustomTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.pulse_layout;
      PulsatorLayout pulseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pulseLayout == null) {
        break missingId;
      }

      id = R.id.see_all_button;
      View seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      return new HorizontalFaceItemBinding((LinearLayout) rootView, actionButton, avatar1, avatar10, avatar11, avatar2, avatar3, avatar4, avatar5, avatar6, avatar7, avatar8, avatar9, bioTextview, detailLayout, faceTitleTextview, horizontalRecyclerview, inviteButton, inviteDescriptionTextview, inviteLayout, inviteTitleTextview, jobTextview, locImageview, locTextview, moreCountTextview, moreOverlay, nameTextview, pulseLayout, seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
