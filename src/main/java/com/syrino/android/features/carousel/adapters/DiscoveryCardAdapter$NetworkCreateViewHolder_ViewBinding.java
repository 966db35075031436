/*
 * Binds the add icon, layout and label of the create-network card holder and clears them on
 * unbind. Like the event binding, it stands alone, with no bottom view.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.NetworkCreateViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$NetworkCreateViewHolder_ViewBinding implements Unbinder
{
    private DiscoveryCardAdapter.NetworkCreateViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$NetworkCreateViewHolder_ViewBinding(DiscoveryCardAdapter.NetworkCreateViewHolder target, View source)
    {
        this.target = target;

        // Field and id names differ; for example, discoveryMoreLayout is found by the
        // discovery_network_create_layout id. Each lookup throws IllegalStateException if its id
        // is missing or has another view type.
        target.discoveryAddImageView = Utils.findRequiredViewAsType(source, R.id.add_imageview, "field 'discoveryAddImageView'", ImageView.class);
        target.discoveryMoreLayout = Utils.findRequiredViewAsType(source, R.id.discovery_network_create_layout, "field 'discoveryMoreLayout'", RelativeLayout.class);
        target.discoveryMoreTextView = Utils.findRequiredViewAsType(source, R.id.discovery_create_textview, "field 'discoveryMoreTextView'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.NetworkCreateViewHolder target = this.target;
        // Guards against a second unbind, since target is null only after the first one.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the holder no longer keeps the card's views alive.
        target.discoveryAddImageView = null;
        target.discoveryMoreLayout = null;
        target.discoveryMoreTextView = null;
    }
}
