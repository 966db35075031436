/*
 * Abstract base holding an instance type for parameter objects that dispatch themselves through
 * foregroundRun.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

public abstract class ZmJBConfirmParm {
    public final int mInstType;

    public abstract void foregroundRun();

    public ZmJBConfirmParm(int instType) {
        this.mInstType = instType;
    }

    public int getInstType() {
        return this.mInstType;
    }
}
