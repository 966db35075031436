/*
 * onViewCreated fixes the order: initDataSet first, then the adapter is wired into the list, then
 * setData. A tap looks up the item at that position and closes the sheet when onActionClick
 * returns true. Long presses are not consumed.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.videomeetings.R;

/**
 * Bottom sheet listing actions: the subclass gives the layout (with a menu_list RecyclerView),
 * builds the adapter in initDataSet, fills it in setData and handles a tapped action.
 */
public abstract class ZmBaseActionSheet extends ZMBaseBottomSheetFragment {
    /**
     * initDataSet must set this for taps to work; if it is still null when onViewCreated runs, the
     * list gets no adapter and no listener.
     */
    @Nullable
    public ZmBaseActionSheetAdapter<ActionMenuItem> mMenuAdapter;

    public abstract void initDataSet();

    @LayoutRes
    public abstract int onGetlayout();

    public abstract void setData(@NonNull Context context);

    /** Returns true when the sheet should close after the action. */
    public abstract boolean onActionClick(@NonNull ActionMenuItem item);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(onGetlayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the list is looked up, so the subclass's adapter exists by the time it is
        // attached.
        initDataSet();
        RecyclerView list = view.findViewById(R.id.menu_list);
        if (list != null && mMenuAdapter != null) {
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(mMenuAdapter);
            mMenuAdapter.setOnRecyclerViewListener(new BaseRecyclerViewAdapter.OnRecyclerViewListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The field is public and may be cleared after wiring, so it is read again at
                    // tap time; getItem may also give null, and then nothing happens.
                    ActionMenuItem item = mMenuAdapter == null ? null : mMenuAdapter.getItem(position);
                    if (item != null && onActionClick(item)) {
                        dismiss();
                    }
                }

                @Override
                public boolean onItemLongClick(View itemView, int position) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // Runs even when the list or adapter is missing, and only after attaching, so data filled
        // in here reaches a list that already shows the adapter.
        setData(view.getContext());
    }

    /** Closes the sheet shown under tag; false when none is showing. */
    public static boolean dismiss(@NonNull FragmentManager manager, @NonNull String tag) {
        // instanceof is false for null, so a missing tag or a fragment of another type returns
        // false.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof ZmBaseActionSheet) {
            ((ZmBaseActionSheet) fragment).dismiss();
            return true;
        }
        return false;
    }
}
