/*
 * Lists discovery groups as rows: type 1 shows a horizontal strip of members and type 2 a
 * horizontal strip of cards, with spinner rows while results load. The loading flag and resultList
 * are set from outside and together drive getItemCount and onBindViewHolder. Neither setter
 * notifies, so callers refresh the adapter themselves. Each row hands its group to the holder's
 * nested adapter and wires "see more" scroll and click handling through DiscoveryViewHelper. Card
 * rows also report touches through onTouchChangeListener and schedule a delayed reset of the strip
 * through the fragment.
 */
package com.syrino.android.features.carousel.adapters;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.DiscoveryGroupData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.features.carousel.utils.DiscoveryViewHelper;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryViewHolder>
{
    /**
     * Starts empty rather than null, but setResultList can store null, which getItemCount turns
     * into zero rows.
     */
    public List<DiscoveryGroupData> resultList = new ArrayList<>();
    /**
     * True by default, so a new adapter shows spinner rows until setLoading(false) is called.
     */
    public boolean loading = true;
    public MBFragment fragment;
    /**
     * Read only in onCreateViewHolder, so a space passed to updateFragmentAndSpace reaches only
     * holders created afterwards. The fragment, by contrast, is read on every bind.
     */
    public OwnableSpace space;
    public MNConsumer<Boolean> onTouchChangeListener;
    /**
     * Shared by all card rows; the latest touch on any strip sets it.
     */
    public boolean touched;

    public DiscoveryAdapter() {}

    public DiscoveryAdapter(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    public void updateFragmentAndSpace(MBFragment fragment, OwnableSpace space)
    {
        this.fragment = fragment;
        this.space = space;
    }

    public void setResultList(List<DiscoveryGroupData> resultList)
    {
        this.resultList = resultList;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    @NonNull
    @Override
    public DiscoveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.discovery_all_item, parent, false);
        // Each holder gets its own decoration instance.
        return new DiscoveryViewHolder(view, new SpacesItemDecoration(), space);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull DiscoveryViewHolder holder, int position)
    {
        // While loading, every row, including the extra one getItemCount adds, shows only the
        // progress bar and no group data is read.
        if (loading)
            {
                ViewHelper.showViews(holder.progressBar);
                ViewHelper.removeViews(holder.membersLayout, holder.cardsLayout);
            }
        else
            {
                // Everything is removed first and only the strip matching the group type is shown
                // again, so a type other than 1 or 2 leaves an empty row.
                ViewHelper.removeViews(holder.progressBar, holder.membersLayout, holder.cardsLayout);
                // A new DiscoveryGroup wraps the row's data on every bind.
                DiscoveryGroup group = new DiscoveryGroup(resultList.get(position));
                int type = group.getType();
                switch (type)
                    {
                        case 1:
                            ViewHelper.showViews(holder.membersLayout);
                            holder.membersLabelTextView.setText(group.getLabel());
                            holder.membersAdapter.updateModels(group);
                            if (group.hasMore())
                                {
                                    ViewHelper.showViews(holder.membersSeeMoreTextView);
                                    DiscoveryViewHelper.addOnScrollListener(holder.membersTextLayout, holder.membersRecyclerView, holder.membersSeeMoreTextView);
                                    DiscoveryViewHelper.addSeeMoreOnClickListener(holder.membersTextLayout, group);
                                }
                            else
                                {
                                    ViewHelper.removeViews(holder.membersSeeMoreTextView);
                                    // Scroll and click listeners from a recycled row's earlier
                                    // group are cleared so they do not update or open it here.
                                    holder.membersRecyclerView.clearOnScrollListeners();
                                    holder.membersTextLayout.setOnClickListener(null);
                                }
                            // Refreshing after updateModels makes the nested strip rebind with
                            // this group's members.
                            holder.membersAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            ViewHelper.showViews(holder.cardsLayout);
                            holder.cardsLabelTextView.setText(group.getLabel());
                            // Passed on each bind because the fragment can change through
                            // updateFragmentAndSpace.
                            holder.cardsAdapter.updateFragment(fragment);
                            holder.cardsAdapter.updateModels(group, group.getItems());
                            // Replaces the touch listener from any earlier bind, so each strip has
                            // exactly one.
                            holder.cardsRecyclerView.setOnTouchListener(new DiscoveryTouchListener());
                            if (group.hasMore())
                                {
                                    ViewHelper.showViews(holder.cardsSeeMoreTextView);
                                    DiscoveryViewHelper.addOnScrollListener(holder.cardsTextLayout, holder.cardsRecyclerView, holder.cardsSeeMoreTextView);
                                    DiscoveryViewHelper.addSeeMoreOnClickListener(holder.cardsTextLayout, group);
                                }
                            else
                                {
                                    holder.cardsRecyclerView.clearOnScrollListeners();
                                    holder.cardsTextLayout.setOnClickListener(null);
                                }
                            holder.cardsAdapter.notifyDataSetChanged();
                            // After 500ms the strip is reset to the start and the "see more" state
                            // is recomputed. The shared scrollAmount is zeroed as well.
                            Runnable runnable = () -> {
                                // The row may have been recycled for another position or moved
                                // during the delay. The reset is then skipped so it does not act
                                // on another group's strip.
                                if (holder.getAdapterPosition() != position)
                                    {
                                        return;
                                    }
                                DiscoveryViewHelper.scrollAmount = 0;
                                holder.cardsRecyclerView.scrollToPosition(0);
                                if (group.hasMore())
                                    {
                                        ViewHelper.showViews(holder.cardsSeeMoreTextView);
                                        DiscoveryViewHelper.addOnScrollListener(holder.cardsTextLayout, holder.cardsRecyclerView, holder.cardsSeeMoreTextView);
                                    }
                                else
                                    {
                                        ViewHelper.removeViews(holder.cardsSeeMoreTextView);
                                        holder.cardsRecyclerView.clearOnScrollListeners();
                                    }
                                DiscoveryViewHelper.updateSeeMoreTextView(holder.cardsTextLayout, holder.cardsRecyclerView, holder.cardsSeeMoreTextView);
                            };
                            // Needs a non-null fragment; with the no-argument constructor it stays
                            // null until updateFragmentAndSpace is called.
                            fragment.runWithDelay(runnable, 500L);
                            break;
                    }
            }
    }

    @Override
    public int getItemCount()
    {
        // For example, 4 results give 5 rows while loading and 4 afterwards.
        if (resultList == null)
            {
                return 0;
            }
        if (loading)
            {
                return resultList.size() + 1;
            }
        return resultList.size();
    }

    public void setOnTouchChangeListener(MNConsumer<Boolean> onTouchChangeListener)
    {
        this.onTouchChangeListener = onTouchChangeListener;
    }

    public class DiscoveryTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN sets touched and UP or CANCEL clear it. Other actions, such as MOVE, keep the
            // previous value but still report it to the listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    touched = true;
                }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    touched = false;
                }
            if (onTouchChangeListener != null)
                {
                    onTouchChangeListener.accept(touched);
                }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
            return false;
        }
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
        {
            // Every item, the first included, gets a 10dp left gap; no other side is set.
            outRect.left = ViewKt.resolveDimen(view, R.dimen.pixel_10dp);
        }
    }

}
