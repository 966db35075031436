/*
 * Shows the prepare state. It activates the shared leave container on the preparing tip layer and
 * also pads the top bar with the content insets. Insets may arrive before or after initViews, so
 * applyInsets caches them in lastInsets and whichever of the two runs second applies them.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.proguard.ContentInsets;
import us.zoom.videomeetings.R;

public class PrepareStateContainer extends LeaveStateContainer {

    @Nullable
    private View topBar;

    /**
     * Kept even before init, so that initViews can apply insets that arrived early.
     */
    @Nullable
    private ContentInsets lastInsets;

    @NonNull
    @Override
    public String getTag() {
        return "ZmPrepareStateContainer";
    }

    /**
     * Empty, because all visible changes go through initViews and applyInsets.
     */
    @Override
    public void updateContent() {
    }

    @Override
    public void initViews(@NonNull ViewGroup viewRoot) {
        super.initViews(viewRoot);

        leaveContainer.init(viewRoot, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForPreparing);
        leaveContainer.setActive(true);
        topBar = viewRoot.findViewById(R.id.topbar);
        if (topBar != null && lastInsets != null) {
            topBar.setPadding(lastInsets.getPaddingLeft(), lastInsets.getPaddingTop(), lastInsets.getPaddingRight(), lastInsets.getPaddingBottom());
        }
    }

    @Override
    public void applyInsets(@NonNull ContentInsets insets) {
        super.applyInsets(insets);
        lastInsets = insets;

        // Before init, only the cache is updated; initViews applies it later.
        if (!isInitialized) {
            return;
        }

        if (topBar == null) {
            return;
        }
        topBar.setPadding(insets.getPaddingLeft(), insets.getPaddingTop(), insets.getPaddingRight(), insets.getPaddingBottom());
    }
}
