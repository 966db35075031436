package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

/**
 * Binds the view fields of DiscoveryCardAdapter.GenericSeeMoreViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$GenericSeeMoreViewHolder_ViewBinding implements Unbinder
{
    private DiscoveryCardAdapter.GenericSeeMoreViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$GenericSeeMoreViewHolder_ViewBinding(DiscoveryCardAdapter.GenericSeeMoreViewHolder target, View source)
    {
        this.target = target;

        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.GenericSeeMoreViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moreLayout = null;
    }
}
