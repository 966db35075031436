/*
 * Binds a network card holder's community views after the shared bottom view bound by its parent
 * binding. On unbind it clears both sets, this class's first and the parent's last.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.NetworkViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$NetworkViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * Typed to NetworkViewHolder so the community fields can be set; the parent keeps its own
     * reference to the same holder.
     */
    private DiscoveryCardAdapter.NetworkViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$NetworkViewHolder_ViewBinding(DiscoveryCardAdapter.NetworkViewHolder target, View source)
    {
        // Java requires this call first; it sets bottomView, which therefore must also exist in
        // the layout.
        super(target, source);

        this.target = target;

        // Every lookup is required: a missing id or a wrong view type throws IllegalStateException
        // naming the field.
        target.communityLayout = Utils.findRequiredViewAsType(source, R.id.community_layout, "field 'communityLayout'", RelativeLayout.class);
        target.communityLogo = Utils.findRequiredViewAsType(source, R.id.community_logo, "field 'communityLogo'", AsyncCircularImageView.class);
        target.communityPrivacyBadge = Utils.findRequiredViewAsType(source, R.id.community_privacy_badge, "field 'communityPrivacyBadge'", BadgeView.class);
        target.communitySubtitleTextView = Utils.findRequiredViewAsType(source, R.id.community_subtitle_textview, "field 'communitySubtitleTextView'", CustomTextView.class);
        target.communityTitleTextView = Utils.findRequiredViewAsType(source, R.id.community_title_textview, "field 'communityTitleTextView'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.NetworkViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so a repeat call throws at the check instead of clearing
        // twice.
        this.target = null;

        target.communityLayout = null;
        target.communityLogo = null;
        target.communityPrivacyBadge = null;
        target.communitySubtitleTextView = null;
        target.communityTitleTextView = null;

        // Lets the parent clear bottomView and its own reference; dropping this call would leave
        // them set.
        super.unbind();
    }
}
