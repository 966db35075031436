/*
 * Holds one process-wide list of studio-effect items, reached through getInstance. The studio
 * fragment and adapter both read this list by position. init runs reloadData before
 * initDefaultItem, and applySEOnRender logs its call and returns false.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class ZmStudioEffectMgr {

    private static final String TAG = "ZmStudioEffectMgr";

    private static final ZmStudioEffectMgr ourInstance = new ZmStudioEffectMgr();

    @NonNull
    private List<ConfFaceMakeupItem> mData = new ArrayList<>();

    @NonNull
    public static ZmStudioEffectMgr getInstance() {
        return ourInstance;
    }

    public void init() {
        reloadData();

        initDefaultItem();
    }

    private void initDefaultItem() {
    }

    public void reloadData() {
    }

    public boolean applySEOnRender() {
        ZMLog.i(TAG, "applySEOnRender");
        return false;
    }

    @NonNull
    public List<ConfFaceMakeupItem> getItemData() {
        // Returns the live list field itself, so callers see any later changes to it rather than a
        // snapshot.
        return mData;
    }
}
