/*
 * Binds the view fields of DiscoveryCardAdapter.SolmeBexViewHolder to the views inside one card's
 * root view, on top of the fields that DiscoveryCardAdapter$BottomViewHolder_ViewBinding binds.
 * The constructor lets the parent binding bind first and then fills six fields of its own from the
 * same source view. unbind() works in the reverse order: it clears its own fields and then hands
 * over to the parent's unbind(). Each binding can be cleared only once, because the stored target
 * is nulled on the first call.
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
 * Binds the view fields of DiscoveryCardAdapter.SolmeBexViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$SolmeBexViewHolder_ViewBinding extends DiscoveryCardAdapter$BottomViewHolder_ViewBinding
{
    /**
     * This holds the holder whose fields were filled, so that unbind() can clear them again; null
     * means the bindings have already been cleared.
     */
    private DiscoveryCardAdapter.SolmeBexViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$SolmeBexViewHolder_ViewBinding(DiscoveryCardAdapter.SolmeBexViewHolder target, View source)
    {
        // The parent binding runs first and fills the inherited fields from the same source view,
        // before any of this class's fields are set.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and names the field given here in the message, so a layout without these six ids
        // fails right here.
        target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", RelativeLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", AsyncCircularImageView.class);
        target.privacyBadge = Utils.findRequiredViewAsType(source, R.id.privacy_badge, "field 'privacyBadge'", BadgeView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_textview, "field 'subtitleTextView'", CustomTextView.class);
        target.superTitleTextView = Utils.findRequiredViewAsType(source, R.id.super_title_textview, "field 'superTitleTextView'", CustomTextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is read into a local and the field is nulled before anything is cleared, so a
        // second unbind() call throws instead of clearing the fields twice.
        DiscoveryCardAdapter.SolmeBexViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardLayout = null;
        target.logo = null;
        target.privacyBadge = null;
        target.subtitleTextView = null;
        target.superTitleTextView = null;
        target.titleTextView = null;

        // The parent clears the inherited fields only after this class has cleared its own, which
        // is the reverse of the order in the constructor.
        super.unbind();
    }
}
