/*
 * Butter Knife binding for BadgeListComponent. The constructor finds the two required views in the
 * inflated layout and assigns them to the component's fields, and unbind clears them.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomHorizontalScrollView;

public class BadgeListComponent_ViewBinding implements Unbinder
{
    public BadgeListComponent target;

    @UiThread
    public BadgeListComponent_ViewBinding(BadgeListComponent target, View source)
    {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong class makes binding fail
        // rather than leave the field null.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.badge_scroll_view, "field 'mScrollView'", CustomHorizontalScrollView.class);
        target.mBadgeContainer = Utils.findRequiredViewAsType(source, R.id.badge_container, "field 'mBadgeContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BadgeListComponent target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mBadgeContainer = null;
    }
}
