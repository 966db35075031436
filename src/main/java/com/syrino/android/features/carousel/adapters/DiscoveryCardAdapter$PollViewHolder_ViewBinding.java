/*
 * Binds the avatar, icon, layout and two texts of a poll card holder on top of the shared
 * bottom-view binding, and releases them on unbind.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.PollViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$PollViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * Null only after unbind; the check in unbind reads it to reject a second call.
     */
    private DiscoveryCardAdapter.PollViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$PollViewHolder_ViewBinding(DiscoveryCardAdapter.PollViewHolder target, View source)
    {
        // Binds bottomView through the parent before the poll views are looked up.
        super(target, source);

        this.target = target;

        target.pollAvatarImageView = Utils.findRequiredViewAsType(source, R.id.poll_avatar_image_view, "field 'pollAvatarImageView'", AsyncCircularImageView.class);
        // pollIconImageView is a plain ImageView, while the avatar uses AsyncCircularImageView.
        // The cast type must match the layout's view, or the lookup throws IllegalStateException.
        target.pollIconImageView = Utils.findRequiredViewAsType(source, R.id.poll_icon_image_view, "field 'pollIconImageView'", ImageView.class);
        target.pollLayout = Utils.findRequiredViewAsType(source, R.id.poll_layout, "field 'pollLayout'", RelativeLayout.class);
        target.pollNameTextView = Utils.findRequiredViewAsType(source, R.id.poll_name_text_view, "field 'pollNameTextView'", CustomTextView.class);
        target.pollTextView = Utils.findRequiredViewAsType(source, R.id.poll_text_view, "field 'pollTextView'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.PollViewHolder target = this.target;
        // A second unbind throws here and leaves the parent binding untouched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pollAvatarImageView = null;
        target.pollIconImageView = null;
        target.pollLayout = null;
        target.pollNameTextView = null;
        target.pollTextView = null;

        // Finishes by clearing bottomView in the parent, which @CallSuper requires.
        super.unbind();
    }
}
