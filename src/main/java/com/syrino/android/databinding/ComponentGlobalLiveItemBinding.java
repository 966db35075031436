/*
 * Binds the component_global_live_item layout: a FrameLayout root and fourteen descendants,
 * several named in collapsed and expanded pairs. Both inflate overloads end in bind, which
 * searches for each descendant by id in a fixed order and builds the binding only when every one
 * is found. The first absent id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoView;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * @see R.layout#component_global_live_item
 * @see FrameLayout
 */
public final class ComponentGlobalLiveItemBinding implements ViewBinding {
    /**
     * Every field is final and assigned once by the constructor; the binding only holds references
     * and never alters the view hierarchy.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final IconView collapseButton;

    @NonNull
    public final ConstraintLayout collapsedLayout;

    @NonNull
    public final IconView expandButton;

    @NonNull
    public final ConstraintLayout expandedLayout;

    @NonNull
    public final IconWithTextView livePresenceCollapsed;

    @NonNull
    public final IconWithTextView livePresenceExpanded;

    @NonNull
    public final CustomTextView liveTitleCollapsed;

    @NonNull
    public final CustomTextView liveTitleExpanded;

    @NonNull
    public final LiveVideoView liveVideo;

    @NonNull
    public final AsyncCircularImageView parentSpaceIconExpanded;

    @NonNull
    public final CustomTextView parentSpaceTitleExpanded;

    @NonNull
    public final StackedAvatarView stackedAvatarCollapsed;

    @NonNull
    public final FrameLayout root;

    /**
     * Several parameters share a type (two IconViews, two ConstraintLayouts, three
     * CustomTextViews), so swapped arguments still compile; the order bind passes them in must
     * match this list by hand.
     */
    public ComponentGlobalLiveItemBinding(@NonNull FrameLayout rootView,
            @NonNull Barrier barrier, @NonNull CardView cardContainer,
            @NonNull IconView collapseButton, @NonNull ConstraintLayout collapsedLayout,
            @NonNull IconView expandButton, @NonNull ConstraintLayout expandedLayout,
            @NonNull IconWithTextView livePresenceCollapsed,
            @NonNull IconWithTextView livePresenceExpanded,
            @NonNull CustomTextView liveTitleCollapsed, @NonNull CustomTextView liveTitleExpanded,
            @NonNull LiveVideoView liveVideo, @NonNull AsyncCircularImageView parentSpaceIconExpanded,
            @NonNull CustomTextView parentSpaceTitleExpanded,
            @NonNull StackedAvatarView stackedAvatarCollapsed) {
        this.root = rootView;
        this.barrier = barrier;
        this.cardContainer = cardContainer;
        this.collapseButton = collapseButton;
        this.collapsedLayout = collapsedLayout;
        this.expandButton = expandButton;
        this.expandedLayout = expandedLayout;
        this.livePresenceCollapsed = livePresenceCollapsed;
        this.livePresenceExpanded = livePresenceExpanded;
        this.liveTitleCollapsed = liveTitleCollapsed;
        this.liveTitleExpanded = liveTitleExpanded;
        this.liveVideo = liveVideo;
        this.parentSpaceIconExpanded = parentSpaceIconExpanded;
        this.parentSpaceTitleExpanded = parentSpaceTitleExpanded;
        this.stackedAvatarCollapsed = stackedAvatarCollapsed;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComponentGlobalLiveItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, which is what the message after the
        // labeled block reports.
        int id;
        missingId: {
            id = R.ViewIds.barrier;
            // Each findChildViewById call walks the root's descendants on its own, so a full bind
            // makes fourteen searches, and a miss ends the search before the remaining ones run.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.ViewIds.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.ViewIds.collapse_button;
            IconView collapseButton = ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }

            id = R.ViewIds.collapsed_layout;
            // The collapsed and expanded layouts are searched from rootView, not from
            // cardContainer, so they only need to sit somewhere beneath the root.
            ConstraintLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsedLayout == null) {
                break missingId;
            }

            id = R.ViewIds.expand_button;
            IconView expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.ViewIds.expanded_layout;
            ConstraintLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandedLayout == null) {
                break missingId;
            }

            id = R.ViewIds.live_presence_collapsed;
            IconWithTextView livePresenceCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (livePresenceCollapsed == null) {
                break missingId;
            }

            id = R.ViewIds.live_presence_expanded;
            IconWithTextView livePresenceExpanded = ViewBindings.findChildViewById(rootView, id);
            if (livePresenceExpanded == null) {
                break missingId;
            }

            id = R.ViewIds.live_title_collapsed;
            CustomTextView liveTitleCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (liveTitleCollapsed == null) {
                break missingId;
            }

            id = R.ViewIds.live_title_expanded;
            CustomTextView liveTitleExpanded = ViewBindings.findChildViewById(rootView, id);
            if (liveTitleExpanded == null) {
                break missingId;
            }

            id = R.ViewIds.live_video;
            // findChildViewById is generic and its cast happens at this assignment, so a view with
            // this id but of another class throws ClassCastException here, not the missing-id
            // message.
            LiveVideoView liveVideo = ViewBindings.findChildViewById(rootView, id);
            if (liveVideo == null) {
                break missingId;
            }

            id = R.ViewIds.parent_space_icon_expanded;
            AsyncCircularImageView parentSpaceIconExpanded = ViewBindings.findChildViewById(rootView, id);
            if (parentSpaceIconExpanded == null) {
                break missingId;
            }

            id = R.ViewIds.parent_space_title_expanded;
            CustomTextView parentSpaceTitleExpanded = ViewBindings.findChildViewById(rootView, id);
            if (parentSpaceTitleExpanded == null) {
                break missingId;
            }

            id = R.ViewIds.stacked_avatar_collapsed;
            StackedAvatarView stackedAvatarCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (stackedAvatarCollapsed == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; the root cast fails with
            // ClassCastException if the layout root is not a FrameLayout.
            return new ComponentGlobalLiveItemBinding((FrameLayout) rootView, barrier, cardContainer,
                    collapseButton, collapsedLayout, expandButton, expandedLayout, livePresenceCollapsed,
                    livePresenceExpanded, liveTitleCollapsed, liveTitleExpanded, liveVideo,
                    parentSpaceIconExpanded, parentSpaceTitleExpanded, stackedAvatarCollapsed);
        }
        // Example: if expand_button is absent, barrier, card_container, collapse_button and
        // collapsed_layout are found, the fifth lookup breaks with id set to expand_button, the
        // message names it, and the last nine ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout parameters; attachToParent true needs a
        // non-null parent for the addView step.
        View root = inflater.inflate(R.layout.component_global_live_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
