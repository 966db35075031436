/*
 * Connects ImageTitleComponent's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each of the eight views by id in source and casts it
 * to the field's type. unbind sets them all back to null and can succeed only once per binding.
 */
package com.syrino.android.ui.components.headers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public class ImageTitleComponent_ViewBinding implements Unbinder {
  public ImageTitleComponent target;

  @UiThread
  public ImageTitleComponent_ViewBinding(ImageTitleComponent target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name is used in the error message.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.upper_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", FrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", AsyncImageView.class);
    target.mPlayButtonView = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'mPlayButtonView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", AsyncCircularImageView.class);
    target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.badge_layout, "field 'mBadgeView'", BadgeView.class);
    target.mContextView = Utils.findRequiredViewAsType(source, R.id.context, "field 'mContextView'", CustomTextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTitleComponent target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the component's view fields are null, so its populate and render methods must
    // not run until it is bound again.
    target.mTopLayout = null;
    target.mImageLayout = null;
    target.mImageView = null;
    target.mPlayButtonView = null;
    target.mAvatarView = null;
    target.mBadgeView = null;
    target.mContextView = null;
    target.mTitleView = null;
  }
}
