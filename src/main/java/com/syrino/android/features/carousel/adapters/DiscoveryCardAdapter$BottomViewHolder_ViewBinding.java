package com.syrino.android.features.carousel.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.features.carousel.views.DiscoveryBottomView;

/**
 * Binds the view fields of DiscoveryCardAdapter.BottomViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$BottomViewHolder_ViewBinding implements Unbinder
{
    private DiscoveryCardAdapter.BottomViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$BottomViewHolder_ViewBinding(DiscoveryCardAdapter.BottomViewHolder target, View source)
    {
        this.target = target;

        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomView'", DiscoveryBottomView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.BottomViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomView = null;
    }
}
