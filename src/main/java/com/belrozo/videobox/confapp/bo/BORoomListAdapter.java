/*
 * Shows each room as a checkable text row built in code, its check taken from the item's select
 * flag. Taps go to one listener along with the row's current position. The adapter keeps its own
 * list, filled by setBOObjectList, which redraws all rows. A tap does not change the check: the
 * caller updates the items and passes the list again.
 */
package com.belrozo.videobox.confapp.bo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.bo.model.BORoomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The breakout rooms a participant may choose from, the chosen one checked.
 */
public class BORoomListAdapter extends RecyclerView.Adapter<BORoomListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * When true, getItemId derives each row's id from the room's BID instead of using
     * RecyclerView's default.
     */
    private final boolean stableIds;
    @NonNull
    private final List<BORoomItem> items = new ArrayList<>();
    @Nullable
    private OnItemClickListener listener;

    public BORoomListAdapter(boolean stableIds) {
        this.stableIds = stableIds;
    }

    public void setmOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list go
     * unseen until it is passed again; null leaves the list empty.
     */
    public void setBOObjectList(@Nullable List<BORoomItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A full redraw, since no per-row change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        if (!stableIds) {
            // RecyclerView's default, NO_ID (-1), used when stable ids are off.
            return super.getItemId(position);
        }
        BOObject room = items.get(position).getBoObject();
        // Example: a room whose BID is "b1" gets "b1".hashCode() widened to long, while a row at
        // position 3 with no BOObject or no BID gets 3.
        return room == null || room.getBID() == null ? position : room.getBID().hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(parent.getContext());
        view.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        // Full width and wrap height, so each row spans the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BORoomItem item = items.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        BOObject room = item.getBoObject();
        view.setText(room == null ? "" : room.getMeetingName());
        // The check only mirrors the item; tapping the row leaves it as it is.
        view.setChecked(item.isSelect());
        view.setOnClickListener(v -> {
            if (listener != null) {
                // Read at tap time, not captured at bind, so a moved row reports its current
                // position, and a row already removed reports RecyclerView.NO_POSITION (-1).
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
