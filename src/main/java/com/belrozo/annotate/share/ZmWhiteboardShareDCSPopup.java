/*
 * Toolbar popup that lists share users with ZmWhiteboardShareDCSAdapter. The constructor calls
 * init, which gives the list view an adapter that starts empty. showList replaces the adapter's
 * list, and refresh rebinds the current rows. If the content view or list view is missing, the
 * adapter stays null and both methods do nothing.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSPopup extends BaseToolbarPopup {

    @Nullable
    private ZmWhiteboardShareDCSAdapter mShareAdapter;

    @Nullable
    private RecyclerView sharedList;

    public ZmWhiteboardShareDCSPopup(Context context) {
        super(context, false);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_share_dcs_popup;
    }

    public void init() {

        View popupView = getContentView();
        if (popupView == null) {
            return;
        }

        Context context = popupView.getContext();
        if (context == null) {
            return;
        }

        sharedList = popupView.findViewById(R.id.sharedList);
        if (sharedList != null) {
            // The adapter starts with an empty list; rows appear only after showList.
            mShareAdapter = new ZmWhiteboardShareDCSAdapter(new ArrayList<>());
            sharedList.setAdapter(mShareAdapter);
            sharedList.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void refresh() {
        if (mShareAdapter != null) {
            // Rebinds every row without replacing the list, for when the existing items have
            // changed.
            mShareAdapter.notifyDataSetChanged();
        }
    }

    public void showList(List<ZmWhiteboardShareUserItem> shareList) {
        if (mShareAdapter != null) {
            // Replaces the whole list with the given items.
            mShareAdapter.setList(shareList);
        }
    }


}
