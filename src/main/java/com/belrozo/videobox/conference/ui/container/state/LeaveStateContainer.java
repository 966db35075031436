/*
 * Base for state screens that own a ZmLeaveContainer. Subclasses initialize and activate it, and
 * release deactivates and releases it before the base release runs.
 */
package com.belrozo.videobox.conference.ui.container.state;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;

public abstract class LeaveStateContainer extends BaseMeetingContainer {

    @NonNull
    public ZmLeaveContainer leaveContainer = new ZmLeaveContainer();

    @Override
    public void release() {
        // Only an initialized container touches leaveContainer.
        if (isInitialized) {
            leaveContainer.setActive(false);
            leaveContainer.release();
        }
        super.release();
    }
}
