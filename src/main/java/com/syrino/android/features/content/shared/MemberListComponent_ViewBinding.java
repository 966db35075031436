/*
 * Binds the views of a MemberListComponent to its fields from an inflated view, and later releases
 * them. The constructor looks up each view by id in source, checks its type and stores it in the
 * matching field of target. It keeps target so that unbind can clear the same fields. Construction
 * must come before unbind, and unbind may run only once per binding.
 */
package com.syrino.android.features.content.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.ProgressCircleView;

public class MemberListComponent_ViewBinding implements Unbinder
{
  /**
   * Holds the component whose fields were filled in; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  public MemberListComponent target;

  /**
   * Must run on the UI thread with a source view that already contains every id listed here.
   * findRequiredViewAsType throws an exception naming the field when an id is absent or its view
   * is not of the requested class. A layout change that drops or retypes one of these views
   * therefore fails at construction.
   */
  @UiThread
  public MemberListComponent_ViewBinding(MemberListComponent target, View source)
  {
    this.target = target;

    target.mMemberAttributionLayout = Utils.findRequiredViewAsType(source, R.id.member_attribution, "field 'mMemberAttributionLayout'", LinearLayout.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'mDetailLayout'", LinearLayout.class);
    target.mButtonsLayout = Utils.findRequiredViewAsType(source, R.id.buttons_layout, "field 'mButtonsLayout'", LinearLayout.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButton'", CustomButton.class);
    target.mChatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'mChatButton'", CustomButton.class);
    target.mBioTextView = Utils.findRequiredViewAsType(source, R.id.bio_textview, "field 'mBioTextView'", CustomTextView.class);
    target.mCourseProgressBar = Utils.findRequiredViewAsType(source, R.id.course_progress, "field 'mCourseProgressBar'", ProgressCircleView.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.progress_textview, "field 'mProgressTextView'", CustomTextView.class);
    target.mLocationImageView = Utils.findRequiredViewAsType(source, R.id.location_imageview, "field 'mLocationImageView'", ImageView.class);
    target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'mLocationTextView'", CustomTextView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButton'", CustomTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mMoreMenuButton = Utils.findRequiredViewAsType(source, R.id.more_menu_button, "field 'mMoreMenuButton'", ImageView.class);
  }

  /**
   * Clears target before nulling its fields, so a repeated call hits the null check and throws
   * instead of touching the component again; overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    MemberListComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberAttributionLayout = null;
    target.mDetailLayout = null;
    target.mButtonsLayout = null;
    target.mFollowButton = null;
    target.mChatButton = null;
    target.mBioTextView = null;
    target.mCourseProgressBar = null;
    target.mProgressTextView = null;
    target.mLocationImageView = null;
    target.mLocationTextView = null;
    target.mMoreButton = null;
    target.mProgressBar = null;
    target.mContentLayout = null;
    target.mMoreMenuButton = null;
  }
}
