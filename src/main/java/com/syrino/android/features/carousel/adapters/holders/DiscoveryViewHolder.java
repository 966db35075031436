/*
 * Binds one discovery row's views once, at construction: a loading spinner plus two sections,
 * members and cards, each with a label, a see-more text and a horizontal nested list. Each list
 * gets its own new adapter, kept in a public final field so callers can fill it later without
 * looking views up again. Only the members list takes the item decoration passed in, and only the
 * card adapter is given the space.
 */
package com.syrino.android.features.carousel.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.AnimatedRecyclerView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public class DiscoveryViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public final RelativeLayout membersLayout;
    public final LinearLayout membersTextLayout;
    public final CustomTextView membersLabelTextView;
    public final CustomTextView membersSeeMoreTextView;
    public final AnimatedRecyclerView membersRecyclerView;
    public final DiscoveryMembersAdapter membersAdapter;

    public final RelativeLayout cardsLayout;
    public final LinearLayout cardsTextLayout;
    public final CustomTextView cardsLabelTextView;
    public final CustomTextView cardsSeeMoreTextView;
    public final MNRecyclerView cardsRecyclerView;
    public final DiscoveryCardAdapter cardsAdapter;

    /**
     * itemView must contain every id looked up here; a missing one leaves a null field, and the
     * next call on it, such as addItemDecoration or setLayoutManager, throws.
     */
    public DiscoveryViewHolder(View itemView, RecyclerView.ItemDecoration itemDecoration, OwnableSpace space) {
        super(itemView);

        progressBar =  itemView.findViewById(R.id.progress_bar);
        // The spinner is tinted once here, so binding code does not need to repaint it.
        ColorPainter.paintLoadingProgressBar(progressBar, R.color.grey_5);

        membersLayout = itemView.findViewById(R.id.members_layout);
        membersTextLayout = itemView.findViewById(R.id.members_text_layout);
        membersLabelTextView = itemView.findViewById(R.id.members_text_view);
        membersSeeMoreTextView = itemView.findViewById(R.id.members_see_more_text_view);
        membersRecyclerView = itemView.findViewById(R.id.members_recycler_view);
        membersRecyclerView.addItemDecoration(itemDecoration);
        // Horizontal, non-reversed layout so members scroll sideways inside the outer list; nested
        // scrolling is turned off next so the inner list does not pass its scrolling up to the
        // outer one.
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(membersRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        membersRecyclerView.setNestedScrollingEnabled(false);
        // Each holder gets its own adapter, so a recycled row keeps it and only the data needs
        // replacing.
        membersAdapter = new DiscoveryMembersAdapter();
        membersRecyclerView.setAdapter(membersAdapter);

        cardsLayout = itemView.findViewById(R.id.cards_layout);
        cardsTextLayout = itemView.findViewById(R.id.cards_text_layout);
        cardsLabelTextView = itemView.findViewById(R.id.cards_text_view);
        cardsSeeMoreTextView = itemView.findViewById(R.id.cards_see_more_text_view);
        cardsRecyclerView = itemView.findViewById(R.id.cards_recycler_view);
        // Same horizontal, non-nested setup as the members list, but with no item decoration.
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(cardsRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        cardsRecyclerView.setNestedScrollingEnabled(false);
        // Unlike the members adapter, the card adapter is built with the space passed to this
        // holder.
        cardsAdapter = new DiscoveryCardAdapter(space);
        cardsRecyclerView.setAdapter(cardsAdapter);
    }
}
