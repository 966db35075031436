/*
 * Binds the three view fields of DiscoveryCardAdapter.SuggestionViewHolder to the views inside one
 * suggestion card. Unlike the other card bindings it has no parent binding and implements Unbinder
 * directly. The constructor fills the fields from the source view, and unbind() nulls them and
 * refuses a second call.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds the view fields of DiscoveryCardAdapter.SuggestionViewHolder to the views of its card layout, and
 * clears them again on unbind; written by hand, since ButterKnife's processor does not see Kotlin
 * holders.
 */
public class DiscoveryCardAdapter$SuggestionViewHolder_ViewBinding implements Unbinder
{
    private DiscoveryCardAdapter.SuggestionViewHolder target;

    @UiThread
    public DiscoveryCardAdapter$SuggestionViewHolder_ViewBinding(DiscoveryCardAdapter.SuggestionViewHolder target, View source)
    {
        // This keeps the holder so that unbind() can reach its fields; the binding counts as
        // cleared once the field becomes null.
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view is
        // not of the requested type.
        target.spaceImage = Utils.findRequiredViewAsType(source, R.id.space_image, "field 'spaceImage'", AvatarView.class);
        target.spaceName = Utils.findRequiredViewAsType(source, R.id.space_name, "field 'spaceName'", CustomTextView.class);
        target.suggestionText = Utils.findRequiredViewAsType(source, R.id.suggestion_text, "field 'suggestionText'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is taken into a local and the field cleared first, so calling unbind() twice
        // throws IllegalStateException.
        DiscoveryCardAdapter.SuggestionViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spaceImage = null;
        target.spaceName = null;
        target.suggestionText = null;
    }
}
