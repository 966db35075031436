/*
 * Shows tracking field values as full-width checkable rows, each taking its text and check mark
 * from one item of a private list, with the platform's checkbox drawable as the mark. The adapter
 * never toggles the mark itself. A click is reported with its position to the listener, if one is
 * set, and the rows change only when the caller changes the items and passes them to setData.
 */
package com.belrozo.videobox.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a tracking field, the chosen ones checked.
 */
public class TrackValueAdapter extends RecyclerView.Adapter<TrackValueAdapter.ViewHolder> {

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    /**
     * Chosen at construction: true gives positional item ids, false gives the base class's NO_ID.
     */
    private final boolean accessible;
    @NonNull
    private final List<TrackValueItem> items = new ArrayList<>();
    @Nullable
    private OnItemClickListener2 listener;

    public TrackValueAdapter(boolean accessible) {
        this.accessible = accessible;
    }

    /**
     * Clears and refills the private list, then redraws all rows; passing null shows no rows.
     */
    public void setData(@Nullable List<TrackValueItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(@Nullable OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return accessible ? position : super.getItemId(position);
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
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrackValueItem item = items.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(item.getmTrackValue());
        view.setChecked(item.ismSelect());
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The holder's adapter position is taken when the click happens, so it is right
                // even if rows shifted since binding, but it can be NO_POSITION during a removal.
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
