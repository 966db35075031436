/*
 * Shows a single-column list of text-size choices, each pairing an int value with a display
 * string. Tapping a row stores that value as the adapter's current value, which redraws the rows
 * so only matching ones appear selected, then passes the value and string to the optional
 * listener. Callers fill the list with setData and can preselect a row with setSelectedValue, in
 * either order.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

public class MenuTextSizePopup extends BaseToolbarPopup {

    /**
     * Immutable pair of the value reported to the listener and the text drawn in the row.
     */
    public static class SizePopupModel {

        public SizePopupModel(int value, String show) {
            this.show = show;
            this.value = value;
        }

        private final String show;

        private final int value;

        public String getShow() {
            return show;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Created in the constructor even when the layout has no rvList; setData and setSelectedValue
     * then still update it though nothing displays it.
     */
    @Nullable
    private final FuncAdapter mAdapter;

    @Nullable
    private OnPopupFuncSelectedListener mListener;

    public MenuTextSizePopup(@NonNull Context context) {
        super(context);
        View layout = getContentView();
        RecyclerView rvList = layout.findViewById(R.id.rvList);
        mAdapter = new FuncAdapter(context);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data list; a null entry is ignored
                // without notifying anyone.
                SizePopupModel sizePopupModel = mAdapter.getData().get(position);
                if (sizePopupModel == null) {
                    return;
                }
                // Selection is updated before the listener runs, so the list already marks the
                // tapped row when the callback happens.
                mAdapter.setCurrentValue(sizePopupModel.getValue());
                if (mListener != null) {
                    mListener.onPopupFuncSelect(sizePopupModel.getValue(), sizePopupModel.getShow());
                }
            }
        });
        // If the layout lacks rvList, the adapter is never attached and no rows are shown.
        if (rvList != null) {
            rvList.setAdapter(mAdapter);
            // A span count of 1 lays the choices out as one vertical column.
            rvList.setLayoutManager(new GridLayoutManager(context, 1));
        }
    }

    public void setData(List<SizePopupModel> data) {
        if (mAdapter != null) {
            mAdapter.setList(data);
        }
    }

    /**
     * The value must be non-null, because it is unboxed to int for the adapter.
     */
    public void setSelectedValue(Integer value) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(value);
        }

    }

    public void setListener(@Nullable OnPopupFuncSelectedListener listener) {
        mListener = listener;
    }

    public static class FuncAdapter extends BaseQuickAdapter<SizePopupModel, BaseViewHolder> {

        /**
         * -1 marks no row as selected, unless some item also carries the value -1.
         */
        private int currentValue = -1;

        public FuncAdapter(Context context) {
            super(R.layout.zm_whiteboard_menu_popup_textsize_item, new ArrayList<>());
        }

        public void setCurrentValue(int value) {
            currentValue = value;
            // Rebinding every row is what clears the selected state from the previously chosen
            // row.
            notifyDataSetChanged();
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, @Nullable SizePopupModel item) {
            if (item == null) {
                return;
            }
            // With currentValue 16 and items 12, 16 and 20, only the 16 row is drawn selected.
            helper.itemView.setSelected(item.getValue() == currentValue);
            TextView tvItem = helper.itemView.findViewById(R.id.tvItem);
            if (tvItem != null) {
                // String.valueOf turns a null show string into the text "null" instead of failing.
                tvItem.setText(String.valueOf(item.getShow()));
            }
        }

        public int getCurrentValue() {
            return currentValue;
        }
    }
    
    public interface OnPopupFuncSelectedListener {

        void onPopupFuncSelect(Integer value, String funcName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }
}
