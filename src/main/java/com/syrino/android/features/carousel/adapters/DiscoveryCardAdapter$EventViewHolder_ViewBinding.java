/*
 * Sets the seven view fields of an event card holder from its layout and clears them on unbind. It
 * implements Unbinder directly, so, unlike the article and post bindings, it binds no bottom view
 * and its unbind calls no parent.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DateTileView;
import com.syrino.android.ui.views.IconWithTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.EventViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$EventViewHolder_ViewBinding implements Unbinder
{
    /**
     * Holds the bound holder until unbind, which sets it to null; a null here means the bindings
     * are already cleared.
     */
    private DiscoveryCardAdapter.EventViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$EventViewHolder_ViewBinding(DiscoveryCardAdapter.EventViewHolder target, View source)
    {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the given type. A missing id
        // or a mismatched type throws IllegalStateException with the field's description in its
        // message, so the layout must contain all seven ids.
        target.eventBadge = Utils.findRequiredViewAsType(source, R.id.event_badge, "field 'eventBadge'", BadgeView.class);
        target.eventDateTile = Utils.findRequiredViewAsType(source, R.id.event_date_tile, "field 'eventDateTile'", DateTileView.class);
        target.eventDateTimeLabel = Utils.findRequiredViewAsType(source, R.id.event_date_time_label, "field 'eventDateTimeLabel'", CustomTextView.class);
        target.eventLayout = Utils.findRequiredViewAsType(source, R.id.event_layout, "field 'eventLayout'", RelativeLayout.class);
        target.eventRsvpButton = Utils.findRequiredViewAsType(source, R.id.event_rsvp_button, "field 'eventRsvpButton'", ButtonView.class);
        target.eventText = Utils.findRequiredViewAsType(source, R.id.event_text, "field 'eventText'", CustomTextView.class);
        target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", IconWithTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DiscoveryCardAdapter.EventViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that the holder is released and a repeated unbind hits the check
        // above.
        this.target = null;

        // Nulling the fields lets the card views be collected even while the holder object lives
        // on.
        target.eventBadge = null;
        target.eventDateTile = null;
        target.eventDateTimeLabel = null;
        target.eventLayout = null;
        target.eventRsvpButton = null;
        target.eventText = null;
        target.eventType = null;
    }
}
