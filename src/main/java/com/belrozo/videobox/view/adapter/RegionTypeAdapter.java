/*
 * Feeds a recycler list of checkable text rows from its own copy of region entries, one row per
 * entry. Each row shows the entry's name and is checked while the entry reports itself selected. A
 * click changes nothing here; it only tells the optional listener the row's position. A new check
 * therefore appears only after the caller updates the entries and calls setData again.
 */
package com.belrozo.videobox.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.CustomDCInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The region choice rows (none / allow / deny), one of them checked.
 */
public class RegionTypeAdapter extends RecyclerView.Adapter<RegionTypeAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * True makes each row's id its position; false leaves the base adapter's RecyclerView.NO_ID.
     */
    private final boolean accessible;
    @NonNull
    private final List<CustomDCInfo> items = new ArrayList<>();
    @Nullable
    private ItemClickListener listener;

    public RegionTypeAdapter(boolean accessible) {
        this.accessible = accessible;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so edits to that list show only
     * after another call; null leaves the list empty.
     */
    public void setData(@Nullable List<CustomDCInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(@Nullable ItemClickListener listener) {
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
        view.setCheckMarkDrawable(us.zoom.videomeetings.R.drawable.zm_region_type_check);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomDCInfo item = items.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(item.getName());
        view.setChecked(item.isSelect());
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not at bind, so it stays current after rows
                // move; it is RecyclerView.NO_POSITION while the row is being removed.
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
