/*
 * Shows the connecting state by reusing LeaveStateContainer's leave container, activated on the
 * connecting tip layer, and pads the root view with the current content insets.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.ContentInsets;
import us.zoom.videomeetings.R;

public class ConnectingStateContainer extends LeaveStateContainer {

    @NonNull
    @Override
    public String getTag() {
        return "ZmConnectingStateContainer";
    }

    @Override
    public void initViews(@NonNull ViewGroup viewRoot) {
        super.initViews(viewRoot);

        // Order matters: the base initViews runs first, then the leave container is bound at high
        // priority under this tag and activated, and finally updateContent applies the insets.
        leaveContainer.init(viewRoot, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH,
                getTag(), R.id.tipLayerForConnecting);
        leaveContainer.setActive(true);
        updateContent();
    }

    /**
     * Does nothing when rootView or the insets are null; otherwise all four paddings are copied
     * unchanged.
     */
    @Override
    public void updateContent() {
        ContentInsets insets = getInsets();
        if (rootView != null && insets != null) {
            rootView.setPadding(insets.getPaddingLeft(), insets.getPaddingTop(), insets.getPaddingRight(),
                    insets.getPaddingBottom());
        }
    }
}
