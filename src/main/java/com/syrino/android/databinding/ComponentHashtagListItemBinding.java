/*
 * Binds the component_hashtag_list_item layout, whose root is a ConstraintLayout. bind looks up
 * nine descendants by id in a fixed order and also exposes the root under a second name,
 * hashtagListItemContainer. A missing descendant ends binding with a NullPointerException that
 * names its id; both inflate overloads end in this same bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * @see R.layout#component_hashtag_list_item
 * @see ConstraintLayout
 */
public final class ComponentHashtagListItemBinding implements ViewBinding {
    /**
     * A separate descendant found by id, not the root; only hashtagListItemContainer shares the
     * root object.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final IconView hashtagHighlightedIcon;

    @NonNull
    public final IconView hashtagIcon;

    @NonNull
    public final IconView hashtagIconBackground;

    @NonNull
    public final ConstraintLayout hashtagIconContainer;

    /**
     * Assigned from the cast root in bind, so it is the same object as root.
     */
    @NonNull
    public final ConstraintLayout hashtagListItemContainer;

    @NonNull
    public final CustomTextView hashtagText;

    @NonNull
    public final BadgeView hashtagTrendingBadge;

    @NonNull
    public final FrameLayout hashtagTypeIndicator;

    @NonNull
    public final SpinnerView spinner;

    @NonNull
    public final ConstraintLayout root;

    /**
     * bind passes the cast root twice, as rootView and as hashtagListItemContainer, the seventh
     * argument; the other parameters must keep the order bind uses.
     */
    public ComponentHashtagListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout containerLayout, @NonNull IconView hashtagHighlightedIcon,
            @NonNull IconView hashtagIcon, @NonNull IconView hashtagIconBackground,
            @NonNull ConstraintLayout hashtagIconContainer,
            @NonNull ConstraintLayout hashtagListItemContainer, @NonNull CustomTextView hashtagText,
            @NonNull BadgeView hashtagTrendingBadge, @NonNull FrameLayout hashtagTypeIndicator,
            @NonNull SpinnerView spinner) {
        this.root = rootView;
        this.containerLayout = containerLayout;
        this.hashtagHighlightedIcon = hashtagHighlightedIcon;
        this.hashtagIcon = hashtagIcon;
        this.hashtagIconBackground = hashtagIconBackground;
        this.hashtagIconContainer = hashtagIconContainer;
        this.hashtagListItemContainer = hashtagListItemContainer;
        this.hashtagText = hashtagText;
        this.hashtagTrendingBadge = hashtagTrendingBadge;
        this.hashtagTypeIndicator = hashtagTypeIndicator;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComponentHashtagListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches beneath rootView only, so none of these lookups can
            // return the root itself.
            id = R.ViewIds.container_layout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.ViewIds.hashtag_highlighted_icon;
            IconView hashtagHighlightedIcon = ViewBindings.findChildViewById(rootView, id);
            if (hashtagHighlightedIcon == null) {
                break missingId;
            }

            id = R.ViewIds.hashtag_icon;
            IconView hashtagIcon = ViewBindings.findChildViewById(rootView, id);
            if (hashtagIcon == null) {
                break missingId;
            }

            id = R.ViewIds.hashtag_icon_background;
            IconView hashtagIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (hashtagIconBackground == null) {
                break missingId;
            }

            // Found by id independently of hashtagIcon and hashtagIconBackground, even if those
            // sit inside it in the layout.
            id = R.ViewIds.hashtag_icon_container;
            ConstraintLayout hashtagIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (hashtagIconContainer == null) {
                break missingId;
            }

            // The root view itself is the list item container
            ConstraintLayout hashtagListItemContainer = (ConstraintLayout) rootView;

            // The step just before this one does no lookup and cannot break, because the root is
            // taken directly; id therefore still names hashtag_icon_container until it is set
            // here.
            id = R.ViewIds.hashtag_text;
            CustomTextView hashtagText = ViewBindings.findChildViewById(rootView, id);
            if (hashtagText == null) {
                break missingId;
            }

            id = R.ViewIds.hashtag_trending_badge;
            // As with every lookup here, a view with this id but of another class fails with
            // ClassCastException at this assignment, not with the missing-id message.
            BadgeView hashtagTrendingBadge = ViewBindings.findChildViewById(rootView, id);
            if (hashtagTrendingBadge == null) {
                break missingId;
            }

            id = R.ViewIds.hashtag_type_indicator;
            FrameLayout hashtagTypeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (hashtagTypeIndicator == null) {
                break missingId;
            }

            id = R.ViewIds.spinner;
            // If more than one descendant uses this id, the first match in child order is
            // returned.
            SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ComponentHashtagListItemBinding((ConstraintLayout) rootView, containerLayout,
                    hashtagHighlightedIcon, hashtagIcon, hashtagIconBackground, hashtagIconContainer,
                    hashtagListItemContainer, hashtagText, hashtagTrendingBadge, hashtagTypeIndicator,
                    spinner);
        }
        // Example: if hashtag_text is missing, the five earlier lookups pass, the root step runs,
        // id is set to hashtag_text and the break leads here, so hashtag_trending_badge,
        // hashtag_type_indicator and spinner are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentHashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout parameters; attaching is done afterwards and needs a
        // non-null parent when requested.
        View root = inflater.inflate(R.layout.component_hashtag_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
