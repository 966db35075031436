/*
 * Sets up the studio-effect list as a five-column vertical grid on top of the shared video-effects
 * fragment. A row whose item reports itself as a title fills the whole row, and every other row
 * fills one cell. The span lookup reads the item list from the ZmStudioEffectMgr singleton on each
 * call, so the grid follows whatever that manager holds at layout time.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;

import java.util.List;

public class ZmStudioEffectFragment extends ZmAbsVideoEffectsFragment {

    private static final String TAG = "ZmStudioEffectFragment";

    @NonNull
    public static ZmStudioEffectFragment newInstance() {
        return new ZmStudioEffectFragment();
    }

    @NonNull
    @Override
    public String onGetName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after super.onViewCreated. When the inherited mRecyclerView is null, no layout
        // manager is set.
        if (mRecyclerView != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5,
                    GridLayoutManager.VERTICAL, false);
            // title items span the whole row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ZmStudioEffectMgr effectMgr = ZmStudioEffectMgr.getInstance();
                    List<ConfFaceMakeupItem> data = effectMgr.getItemData();

                    // A position past the end of the manager's list falls back to one cell instead
                    // of indexing out of range, for example position 3 when the list holds 2
                    // items.
                    if (position >= data.size()) {
                        return 1;
                    }

                    ConfFaceMakeupItem item = data.get(position);
                    if (item.isTitle()) {
                        // Spanning all 5 columns puts a title on its own row. For example, a title
                        // at position 0 followed by items 1 to 5 gives one title row and then one
                        // full row of five.
                        return 5;
                    }

                    return 1;
                }
            });

            mRecyclerView.setLayoutManager(layoutManager);
        }
    }
}
