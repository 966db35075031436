/*
 * Finds each of the card's views by id in the inflated layout, assigns them to
 * ActionCardComponent's public fields and clears them again on unbind. The constructor has to run
 * before the component's populate or render code touches any view field, because until then those
 * fields are null. unbind works once.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public class ActionCardComponent_ViewBinding implements Unbinder
{
    public ActionCardComponent target;

    @UiThread
    public ActionCardComponent_ViewBinding(ActionCardComponent target, View source)
    {
        this.target = target;

        // Each lookup is required, so ButterKnife's Utils fails at once if the id is missing or
        // the view has another class, and its message names the field.
        target.mActionPictureLayout = Utils.findRequiredViewAsType(source, R.ViewIds.action_picture_layout, "field 'mActionPictureLayout'", FrameLayout.class);
        target.mActionEmoji         = Utils.findRequiredViewAsType(source, R.ViewIds.action_emoji, "field 'mActionEmoji'", CustomTextView.class);
        target.mActionImage         = Utils.findRequiredViewAsType(source, R.ViewIds.action_image, "field 'mActionImage'", AsyncImageView.class);
        target.mActionTitle         = Utils.findRequiredViewAsType(source, R.ViewIds.action_title, "field 'mActionTitle'", CustomTextView.class);
        target.mActionSubTitle      = Utils.findRequiredViewAsType(source, R.ViewIds.action_subtitle, "field 'mActionSubTitle'", CustomTextView.class);
        target.mButtonLayout        = Utils.findRequiredViewAsType(source, R.ViewIds.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
        target.mButtonText          = Utils.findRequiredViewAsType(source, R.ViewIds.button_text, "field 'mButtonText'", CustomTextView.class);
        target.mButtonImage         = Utils.findRequiredViewAsType(source, R.ViewIds.button_image, "field 'mButtonImage'", ImageView.class);
        target.mSpinner             = Utils.findRequiredViewAsType(source, R.ViewIds.spinner, "field 'mSpinner'", SpinnerView.class);
        // mLine is declared as a plain View, so it needs no type check.
        target.mLine                = Utils.findRequiredView(source, R.ViewIds.line, "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActionCardComponent target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the component's references to the view hierarchy.
        target.mActionPictureLayout = null;
        target.mActionEmoji = null;
        target.mActionImage = null;
        target.mActionTitle = null;
        target.mActionSubTitle = null;
        target.mButtonLayout = null;
        target.mButtonText = null;
        target.mButtonImage = null;
        target.mSpinner = null;
        target.mLine = null;
    }
}
