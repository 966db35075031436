/*
 * Base popup that shows a grid of icon items built from CommonPopupModel data and tracks one
 * selected value. The constructor binds a FuncAdapter to the layout's RecyclerView with spanCount
 * columns, and subclasses then supply their rows through setData. A tap makes the item's value
 * current, redraws the rows so only matching ones appear selected, and reports the value and icon
 * id to the listener. setSelectedValue lets a caller show a state before the popup opens.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class MenuListPopup extends BaseToolbarPopup {
    @Nullable
    private final FuncAdapter mAdapter;
    @Nullable
    private OnPopupFuncSelectedListener mListener;

    public MenuListPopup(Context context, int spanCount) {
        super(context);
        RecyclerView recyclerView = getContentView().findViewById(ViewIds.rvList);
        // Starts with an empty list so the adapter exists before setData is called.
        mAdapter = new FuncAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommonPopupModel item = mAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // The selection is updated before the listener runs, so a listener that reads
                // getSelectedValue sees the new value.
                mAdapter.setCurrentValue(item.getValue());

                if (mListener != null) {
                    // The second argument is the item's icon resource id.
                    mListener.onPopupFuncSelect(item.getValue(), item.getSrcResId());
                }
            }
        });

        // If the layout has no rvList view, the adapter still keeps data and selection, but
        // nothing is displayed.
        if (recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        }
    }

    public int getSelectedValue() {
        if (mAdapter != null) {
            return mAdapter.getCurrentValue();
        }

        // -1 is also the adapter's value before anything is selected.
        return -1;
    }

    public void setData(List<CommonPopupModel> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    /**
     * The argument is compared with model values, not list positions, e.g. ALIGN_END (2) selects
     * the row whose value is 2.
     */
    public void setSelectedValue(int index) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(index);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }

    public void setListener(@Nullable OnPopupFuncSelectedListener listener) {
        this.mListener = listener;
    }

    public interface OnPopupFuncSelectedListener {
        void onPopupFuncSelect(int value, int show);
    }

    public static class FuncAdapter extends BaseQuickAdapter<CommonPopupModel, BaseViewHolder> {

        /**
         * -1 means nothing is selected; none of the value tables shown use -1.
         */
        private int currentValue = -1;

        public FuncAdapter(List<CommonPopupModel> data) {
            super(R.layout.zm_whiteboard_menu_popup_common_item, data);
        }

        public void setCurrentValue(int currentValue) {
            this.currentValue = currentValue;
            // The whole list is refreshed because the previously selected row must also be redrawn
            // as unselected.
            notifyDataSetChanged();
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, @Nullable CommonPopupModel item) {
            if (item == null) {
                return;
            }

            ImageView imageView = helper.itemView.findViewById(ViewIds.ivItem);
            if (imageView != null) {
                imageView.setImageResource(item.getSrcResId());
                imageView.setContentDescription(helper.itemView.getContext().getString(item.getContentDesResId()));
            }

            // The selected state is recomputed from currentValue on every bind, so rows that share
            // a value all appear selected.
            helper.itemView.setSelected(item.getValue() == currentValue);
        }

        public int getCurrentValue() {
            return currentValue;
        }
    }
}
