/*
 * submitList copies the given list into the adapter's own list and hands it to StickerUtils, so
 * download results can later be matched to keys; notifyStickerChanged then rebinds the matching
 * cells. Each cell is a plain ImageView whose bitmap is decoded from the sticker's path on every
 * bind, and taps, long presses and touches all go to the one optional listener.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.StickerInfo;
import us.zoom.videomeetings.R;

/**
 * Grid cells of the private stickers; each cell's tag is its StickerInfo, and item ids are the
 * sticker keys' hash codes.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public interface OnStickerActionListener {
        void onStickerClick(View view);

        void onStickerPressed(View view);

        void onStickerTouch(View view, android.view.MotionEvent event);
    }

    @NonNull
    private final Context context;
    @NonNull
    private final List<StickerInfo> stickers = new ArrayList<>();
    @Nullable
    private OnStickerActionListener listener;

    public StickerAdapter(@NonNull Context context) {
        this.context = context;
        // RecyclerView accepts setHasStableIds only before observers are registered, so it is
        // called here in the constructor, before the adapter can be attached.
        setHasStableIds(true);
    }

    public void setOnStickerListener(@Nullable OnStickerActionListener listener) {
        this.listener = listener;
    }

    public void submitList(@NonNull List<StickerInfo> list) {
        // The caller's list is copied into the adapter's own list, so later changes to the
        // caller's list reach the adapter only through another submitList.
        stickers.clear();
        stickers.addAll(list);
        StickerUtils.setKnownStickers(list);
        notifyDataSetChanged();
    }

    /** Rebinds the cell of the sticker with this key, e.g. after its file was downloaded. */
    public void notifyStickerChanged(@NonNull String stickerKey) {
        // Every position with a matching key is rebound, not only the first, so duplicate keys all
        // refresh; a key not in the list changes nothing.
        for (int i = 0; i < stickers.size(); i++) {
            if (stickerKey.equals(stickers.get(i).getStickerId())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        String key = stickers.get(position).getStickerId();
        return key == null ? RecyclerView.NO_ID : key.hashCode();
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundResource(R.drawable.zm_mm_private_sticker_bg);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StickerViewHolder(imageView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        StickerInfo sticker = stickers.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setTag(sticker);
        String path = sticker.getPath();
        // A null or empty path clears the image, so a recycled cell does not keep the previous
        // sticker's bitmap; decodeFile returns null for an unreadable file, which also leaves the
        // cell blank.
        imageView.setImageBitmap(path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path));
        // listener is read when the event fires, not at bind time, so a later setOnStickerListener
        // also applies to cells already bound.
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStickerClick(v);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onStickerPressed(v);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        imageView.setOnTouchListener((v, event) -> {
            if (listener != null) {
                listener.onStickerTouch(v, event);
            }
            // Returning false leaves the touch unconsumed, so the view's own click and long-click
            // handling still runs.
            return false;
        });
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        StickerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
