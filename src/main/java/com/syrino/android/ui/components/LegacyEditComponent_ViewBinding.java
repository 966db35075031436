/*
 * Copies the edit field's child views out of an inflated layout into the LegacyEditComponent's
 * view fields, then nulls them again on unbind. The constructor does the lookups in one pass, and
 * each ID must be present with the expected view type. unbind may run only once per binding: a
 * second call throws, because the target has already been cleared.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Looks up the edit field's views in the inflated layout (the @BindView fields of the Kotlin
 * component, which the binding processor does not see) and clears them on unbind.
 */
public class LegacyEditComponent_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
     */
    public LegacyEditComponent target;

    /**
     * The lookups touch views, so construction belongs on the UI thread.
     */
    @UiThread
    public LegacyEditComponent_ViewBinding(LegacyEditComponent target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type. Its
        // message names the field given in the string, so that string should match the target
        // field.
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.field_icon_right, "field 'rightIcon'", ImageView.class);
        target.leftIcon = Utils.findRequiredViewAsType(source, R.id.field_icon_left, "field 'leftIcon'", ImageView.class);
        target.hintText = Utils.findRequiredViewAsType(source, R.id.field_hint, "field 'hintText'", CustomTextView.class);
        target.inputLimit = Utils.findRequiredViewAsType(source, R.id.field_input_limit, "field 'inputLimit'", CustomTextView.class);
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.field_input, "field 'inputEditText'", CustomEditText.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.field_error, "field 'errorText'", CustomTextView.class);
        target.titleFloatText = Utils.findRequiredViewAsType(source, R.id.field_title_float, "field 'titleFloatText'", CustomTextView.class);
        target.badgeFloat = Utils.findRequiredViewAsType(source, R.id.field_tag_float, "field 'badgeFloat'", BadgeView.class);
        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call through so these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        LegacyEditComponent target = this.target;
        // Guards against a second unbind, which would otherwise find nothing left to clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its target before clearing the fields, so the component is no longer
        // held through it.
        this.target = null;

        // Nulling the views lets the target outlive its layout without keeping the view tree in
        // memory.
        target.rightIcon = null;
        target.leftIcon = null;
        target.hintText = null;
        target.inputLimit = null;
        target.inputEditText = null;
        target.errorText = null;
        target.titleFloatText = null;
        target.badgeFloat = null;
        target.floatLayout = null;
    }
}
