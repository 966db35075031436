/*
 * Shows a silent-mode screen with the meeting title, number and topic and a leave button. initView
 * binds the leave flow to the silent-mode tip layer, gives the center view to a
 * MeetingTitleContainer and wires the button. setVisibility turns the leave flow on or off only
 * when visibility actually changes. updateUI refreshes the title and topic, and release tears down
 * the superclass and then the title controller.
 */
package com.belrozo.videobox.conference.ui.container.state.silent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.control.MeetingTitleContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.BaseStateContainer;
import us.zoom.proguard.ViewInsets;
import us.zoom.videomeetings.R;

public class NoHostStateContainer extends BaseStateContainer implements View.OnClickListener {

    @Nullable
    private View leaveButton = null;

    @Nullable
    private ViewGroup centerView = null;

    @Nullable
    private TextView meetingNumberText = null;

    @Nullable
    private TextView meetingTopicText = null;

    @Nullable
    private View topBarView = null;

    /**
     * Owns the title area inside the center view. It gets its view in initView and is released in
     * release.
     */
    @NonNull
    private MeetingTitleContainer controller = new MeetingTitleContainer();

    @Override
    @NonNull
    public String getTag() {
        return "ZmNoHostStateContainer";
    }

    @Override
    public void initView(@NonNull ViewGroup parent) {
        super.initView(parent);
        leaveContainer.init(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForSilentMode);

        leaveButton = parent.findViewById(R.id.btnLeave);
        centerView = parent.findViewById(R.id.center);
        // centerView is passed to the controller as found, even if the lookup returned null.
        controller.initView(centerView);
        meetingNumberText = (TextView) parent.findViewById(R.id.txtMeetingNumber);
        meetingTopicText = (TextView) parent.findViewById(R.id.txtMeetingTopic);
        topBarView = parent.findViewById(R.id.topbar);

        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        // Compares against the visibility held before the superclass changes it, so leaveContainer
        // is toggled only on a real change. 0 is View.VISIBLE, so leave is active only while
        // shown.
        boolean runPrevious = visibility != getVisibility();
        super.setVisibility(visibility);
        if (runPrevious) {
            leaveContainer.setActive((visibility == 0));
        }
    }

    @Override
    public void release() {
        super.release();
        controller.release();

    }

    @Override
    public void updateUI() {
        ZMLog.e(getTag(), "updateUI");
        // With an activity, the controller redraws the title and icons; without one, the meeting
        // number is cleared. The topic is set in both cases.
        if (getActivity() != null) {
            controller.updateTitleAndIcons(false, false);
        } else if (meetingNumberText != null) {
            meetingNumberText.setText("");
        }

        if (meetingTopicText != null) {
            meetingTopicText.setText(MeetingUtil.getMeetingTopic());
        }

    }

    @Override
    public void onClick(@NonNull View v) {
        if (v == leaveButton) {
            leaveContainer.leave();
        }
    }

    @Override
    public void applyInsets(@NonNull ViewInsets size) {
        super.applyInsets(size);

        // Before initView, only the superclass handles insets.
        if (!initialized) {
            return;
        }

        if (topBarView == null) {
            return;
        }

        topBarView.setPadding(size.getLeft(), size.getTop(), size.getRight(), size.getBottom());

    }

}
