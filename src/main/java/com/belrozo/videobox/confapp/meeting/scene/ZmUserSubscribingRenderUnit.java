/*
 * Serves as the base for render units tied to one user; it stores the user id that getUserId
 * reports, and both constructors pass their arguments straight to the base unit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public abstract class ZmUserSubscribingRenderUnit extends ZmBaseRenderUnit implements IZmUserSubscribingRenderUnit {
    /**
     * Starts at 0 and is public, so code outside this class assigns it; until it is assigned,
     * getUserId reports 0.
     */
    public long mUserId = 0;

    public ZmUserSubscribingRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, @NonNull ZmAbsSessionDelegate sessionDelegate) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight, sessionDelegate);
    }

    public ZmUserSubscribingRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, int unitIndex, @NonNull ZmAbsSessionDelegate sessionDelegate) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight, unitIndex, sessionDelegate);
    }

    @Override
    public long getUserId() {
        return mUserId;
    }
}
