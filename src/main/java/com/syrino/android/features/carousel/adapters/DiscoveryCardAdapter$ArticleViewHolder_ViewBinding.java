/*
 * Extends the bottom-view binding, so one construction fills both the shared bottom view and the
 * article views. One unbind clears both, this class's fields first.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.ArticleViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$ArticleViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * This class's own typed reference to the holder. It is null after unbind, which is how a
     * second unbind is detected.
     */
    private DiscoveryCardAdapter.ArticleViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$ArticleViewHolder_ViewBinding(DiscoveryCardAdapter.ArticleViewHolder target, View source)
    {
        // Runs first, binding bottomView from the same source view and keeping the parent's own
        // reference to the holder.
        super(target, source);

        this.target = target;

        // Each lookup finds the view by id and casts it; a missing id or a wrong view type throws
        // IllegalStateException naming the field.
        target.articleAvatarImageView = Utils.findRequiredViewAsType(source, R.id.article_avatar_image_view, "field 'articleAvatarImageView'", AsyncCircularImageView.class);
        target.articleDarkView = Utils.findRequiredViewAsType(source, R.id.article_dark_view, "field 'articleDarkView'", View.class);
        target.articleDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.article_description_text_view, "field 'articleDescriptionTextView'", CustomTextView.class);
        target.articleImageView = Utils.findRequiredViewAsType(source, R.id.article_image_view, "field 'articleImageView'", AsyncRoundedImageView.class);
        target.articleLayout = Utils.findRequiredViewAsType(source, R.id.article_layout, "field 'articleLayout'", RelativeLayout.class);
        target.articleNameTextView = Utils.findRequiredViewAsType(source, R.id.article_name_text_view, "field 'articleNameTextView'", CustomTextView.class);
        target.articleTextView = Utils.findRequiredViewAsType(source, R.id.article_text_view, "field 'articleTextView'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.ArticleViewHolder target = this.target;
        // A second unbind fails here, before either this class or its parent touches any field.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleAvatarImageView = null;
        target.articleDarkView = null;
        target.articleDescriptionTextView = null;
        target.articleImageView = null;
        target.articleLayout = null;
        target.articleNameTextView = null;
        target.articleTextView = null;

        // Clears bottomView and the parent's holder reference after the article fields; skipping
        // this call would keep that view referenced.
        super.unbind();
    }
}
