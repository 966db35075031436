/*
 * Connects each view field of PostNavigationCardComponent to its view in a layout and later clears
 * those fields. The constructor looks up every id under the given source view and assigns the
 * result to the target. unbind drops the target and nulls the same eight fields, and it may be
 * called only once per binding.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public class PostNavigationCardComponent_ViewBinding implements Unbinder
{
    public PostNavigationCardComponent target;

    @UiThread
    public PostNavigationCardComponent_ViewBinding(PostNavigationCardComponent target, View source)
    {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing under source or
        // belongs to another view type, so the layout must keep all eight ids with these types.
        target.mMessageLabel = Utils.findRequiredViewAsType(source, R.id.message_label, "field 'mMessageLabel'", CustomTextView.class);
        target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'mTextLayout'", LinearLayout.class);
        target.mNextLabel = Utils.findRequiredViewAsType(source, R.id.next_label, "field 'mNextLabel'", CustomTextView.class);
        target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", CustomTextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", CustomTextView.class);
        target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mIconLayout'", FrameLayout.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", SpinnerView.class);
        target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon_imageview, "field 'mRightIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is read into a local and the field is nulled before the views are cleared, so
        // a second unbind call throws instead of clearing an already cleared object.
        PostNavigationCardComponent target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageLabel = null;
        target.mTextLayout = null;
        target.mNextLabel = null;
        target.mPostTitle = null;
        target.mSubtitle = null;
        target.mIconLayout = null;
        target.mSpinner = null;
        target.mRightIcon = null;
    }
}
