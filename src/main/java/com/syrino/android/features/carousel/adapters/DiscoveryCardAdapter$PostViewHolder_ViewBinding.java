/*
 * Binds the ten view fields of a post card holder, covering the author avatar and name, the text,
 * the main image and a link preview block, on top of the shared bottom-view binding, and clears
 * them on unbind. Construction and unbind follow a fixed order: the parent binds first, and the
 * child clears first.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.PostViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$PostViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * Kept apart from the parent's private reference; both are nulled during one unbind, this one
     * first.
     */
    private DiscoveryCardAdapter.PostViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$PostViewHolder_ViewBinding(DiscoveryCardAdapter.PostViewHolder target, View source)
    {
        // Sets bottomView before any post view, so a layout without the bottom view fails before
        // the post lookups.
        super(target, source);

        this.target = target;

        // Each call looks the view up by id in source and casts it; any of the ten ids that is
        // missing, or bound to another view type, throws IllegalStateException naming the field.
        target.postAvatarImageView = Utils.findRequiredViewAsType(source, R.id.post_avatar_image, "field 'postAvatarImageView'", AsyncCircularImageView.class);
        target.postLayout = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayout'", RelativeLayout.class);
        target.postLinkIconImageView = Utils.findRequiredViewAsType(source, R.id.post_link_icon_imageview, "field 'postLinkIconImageView'", AsyncImageView.class);
        target.postLinkImageView = Utils.findRequiredViewAsType(source, R.id.post_link_image, "field 'postLinkImageView'", AsyncRoundedImageView.class);
        target.postLinkLayout = Utils.findRequiredViewAsType(source, R.id.post_link_layout, "field 'postLinkLayout'", RelativeLayout.class);
        target.postLinkSourceTextView = Utils.findRequiredViewAsType(source, R.id.post_link_source_textview, "field 'postLinkSourceTextView'", CustomTextView.class);
        target.postLinkTextView = Utils.findRequiredViewAsType(source, R.id.post_link_textview, "field 'postLinkTextView'", CustomTextView.class);
        target.postMainImageView = Utils.findRequiredViewAsType(source, R.id.post_main_image, "field 'postMainImageView'", AsyncRoundedImageView.class);
        target.postNameTextView = Utils.findRequiredViewAsType(source, R.id.post_name_text_view, "field 'postNameTextView'", CustomTextView.class);
        target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.PostViewHolder target = this.target;
        // Rejects a repeated unbind before any field is touched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all ten fields so the holder no longer pins the card's views.
        target.postAvatarImageView = null;
        target.postLayout = null;
        target.postLinkIconImageView = null;
        target.postLinkImageView = null;
        target.postLinkLayout = null;
        target.postLinkSourceTextView = null;
        target.postLinkTextView = null;
        target.postMainImageView = null;
        target.postNameTextView = null;
        target.postTextView = null;

        // Hands over to the parent to null bottomView; leaving this call out would keep that view
        // referenced.
        super.unbind();
    }
}
