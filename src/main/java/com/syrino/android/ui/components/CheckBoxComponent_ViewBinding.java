/*
 * Butter Knife binding for CheckBoxComponent. The constructor finds each of the five required
 * views (icon, text, description, spinner and tooltip) in the inflated layout and assigns them to
 * the component's public fields. unbind clears those references exactly once, after which the
 * component must not touch its views.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public class CheckBoxComponent_ViewBinding implements Unbinder
{
    public CheckBoxComponent target;

    @UiThread
    public CheckBoxComponent_ViewBinding(CheckBoxComponent target, View source)
    {
        this.target = target;

        // Each lookup is required, so a missing id or a view of an unexpected class makes binding
        // fail instead of leaving a null field.
        target.mCheckBoxIcon = Utils.findRequiredViewAsType(source, R.id.checkbox_icon, "field 'mCheckBoxIcon'", ImageView.class);
        target.mCheckBoxText = Utils.findRequiredViewAsType(source, R.id.checkbox_text, "field 'mCheckBoxText'", CustomTextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionText'", CustomTextView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", ProgressBar.class);
        target.tooltipIcon = Utils.findRequiredViewAsType(source, R.id.tooltip_icon, "field 'tooltipIcon'", IconView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CheckBoxComponent target = this.target;
        // The target is cleared before the fields, so calling unbind again throws instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the component's references to the views once they are no longer
        // used.
        target.mCheckBoxIcon = null;
        target.mCheckBoxText = null;
        target.mDescriptionText = null;
        target.mSpinner = null;
        target.tooltipIcon = null;
    }
}
