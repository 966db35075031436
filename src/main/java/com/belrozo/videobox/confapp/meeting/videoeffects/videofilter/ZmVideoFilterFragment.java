/*
 * Abstract fragment that shows video filters in a five-column grid. It forwards user actions and
 * download results to the ZmVideoFilterMgr singleton, together with the render info of the view
 * from getVideoView. Clicks arrive through the inner OnItemClickListener, and selecting or
 * removing refreshes the list only when the manager reports a change. A download with action 1 is
 * passed to the manager when it succeeded, and the list is refreshed either way.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;

public abstract class ZmVideoFilterFragment extends ZmAbsVideoEffectsFragment {

    private static final String TAG = "ZmVideoFilterFragment";

    public void onFaceMakeupDataDownloaded(boolean isResultSuccess, int dataType, int index,
                                           int downloadAction) {
        // Downloads reported with any action other than 1 are ignored here.
        if (1 != downloadAction) {
            return;
        }

        ZmSingleRenderView videoView = getVideoView();
        // Without a video view there is no render info to apply a filter to, so nothing happens,
        // not even a refresh.
        if (videoView == null) {
            return;
        }

        // A failed download skips the manager but still reaches refreshItems, so the list is
        // redrawn in both cases.
        if (isResultSuccess) {
            ZmVideoFilterMgr.getInstance().onItemDataDownloaded(dataType,
                    index, videoView.getRenderInfo());
        }

        refreshItems();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5,
                    GridLayoutManager.VERTICAL, false));

            ZmVideoFilterRecyclerAdapter adapter = new ZmVideoFilterRecyclerAdapter();
            // The listener is an inner class so it can call this fragment's getVideoView and
            // refreshItems.
            adapter.setOnItemClickListener(new OnItemClickListener());

            mRecyclerView.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public String onGetName() {
        return TAG;
    }

    public class OnItemClickListener implements ZmVideoFilterRecyclerAdapter.OnItemClickListener {
        /**
         * The private constructor leaves creation to the enclosing fragment, as done in
         * onViewCreated.
         */
        private OnItemClickListener() {
        }

        @Override
        public void onItemClick(@NonNull ConfFaceMakeupItem item) {
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }

            // onSelectItem returns false when the tapped item is already selected, so repeated
            // taps on the same item skip the refresh.
            if (ZmVideoFilterMgr.getInstance().onSelectItem(item, videoView.getRenderInfo())) {
                refreshItems();
            }
        }

        @Override
        public void onItemRemove() {
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            if (ZmVideoFilterMgr.getInstance().onRemoveItem()) {
                refreshItems();
            }
        }
    }
}
