package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmVideoSessionDelegate;

/**
 * A gallery cell: shows one user's video in a render unit of the gallery view.
 */
public class ZmUserVideoRenderUnit extends ZmUserSubscribingRenderUnit {

    public ZmUserVideoRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        super(false, groupIndex, viewWidth, viewHeight, new ZmVideoSessionDelegate());
    }

    /** Subscribes the unit to the user's video; false while the unit has no renderer. */
    @Override
    public boolean startRunning(int confInstType, long userId) {
        if (getRenderInfo() == 0) {
            return false;
        }
        mConfInstType = confInstType;
        mUserId = userId;
        mRunning = true;
        startOrStopExtensions(true);
        return true;
    }
}
