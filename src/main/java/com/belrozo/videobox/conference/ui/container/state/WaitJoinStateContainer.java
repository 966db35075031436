/*
 * Shows the screen for waiting to join a meeting. initView finds the views in the parent layout,
 * routes both button clicks to this class, binds the shared leaveContainer to the waiting-host tip
 * layer and turns it on, then fills the views from the activity's view model. updateUI fills them
 * again later, and release turns the leave flow off before the superclass teardown. A leave click
 * goes to leaveContainer. A login click tells the default conference instance to start login and
 * then finishes the hosting activity.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.proguard.ViewInsets;
import us.zoom.proguard.WaitJoinInfo;
import us.zoom.videomeetings.R;

public class WaitJoinStateContainer extends LeaveStateContainer implements View.OnClickListener {

    private Button leaveButton = null;

    private TextView centerText = null;

    private TextView meetingIdText = null;

    private TextView dateText = null;

    private TextView timeText = null;

    private View schedulerPanel = null;

    private Button loginButton = null;

    private View tableRowDate = null;
    /**
     * This is the only row that updateData checks for null. It is hidden when the meeting has no
     * start time and is not recurring.
     */
    @Nullable
    private View tableRowTime = null;

    private TextView waitingText = null;

    private View topBar = null;

    @Override
    public void initView(@NonNull ViewGroup parent) {
        super.initView(parent);

        // Ties the leave flow to the waiting-host tip layer at high priority under this
        // container's tag. It is then activated, so leave() can run while this state is shown.
        leaveContainer.init(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForWaitingHost);
        leaveContainer.setActive(true);

        leaveButton = (Button) parent.findViewById(R.id.btnLeave);
        centerText = (TextView) parent.findViewById(R.id.center);
        meetingIdText = (TextView) parent.findViewById(R.id.txtMeetingId);
        dateText = (TextView) parent.findViewById(R.id.txtDate);
        timeText = (TextView) parent.findViewById(R.id.txtTime);
        loginButton = (Button) parent.findViewById(R.id.btnLogin);
        schedulerPanel = parent.findViewById(R.id.panelForScheduler);
        tableRowDate = parent.findViewById(R.id.tableRowDate);
        tableRowTime = parent.findViewById(R.id.tableRowTime);
        topBar = parent.findViewById(R.id.topbar);
        waitingText = (TextView) parent.findViewById(R.id.txtWaiting);

        // Both buttons share onClick, which tells them apart by reference.
        leaveButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // With no activity there is no view model to read, so the views keep their layout text
        // until updateUI runs with an activity.
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        updateData(activity);

    }

    @Override
    public void release() {
        // A container that was not initialized only logs and returns, so leaveContainer is
        // deactivated only after initView has set it up.
        if (!initialized) {
            ZMLog.e(getTag(), "uninit again");
            return;
        }
        // Deactivates the leave flow before the superclass teardown, the reverse of the activation
        // in initView.
        leaveContainer.setActive(false);
        super.release();

    }

    @Override
    public void updateUI() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        updateData(activity);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v == leaveButton) {
            leaveContainer.leave();
        } else if (v == loginButton) {
            notifyLoginAndFinish();
        }


    }

    @Override
    public void applyInsets(@NonNull ViewInsets size) {
        super.applyInsets(size);

        // Before initView, only the superclass handles insets.
        if (!initialized) {
            return;
        }

        if (topBar == null) {
            return;
        }

        // Pads the top bar by the insets on all four sides so its content stays clear of the inset
        // areas.
        topBar.setPadding(size.getLeft(), size.getTop(), size.getRight(), size.getBottom());

    }

    /**
     * Reads WaitJoinInfo from the model stored in the activity's view model under the PipModel
     * class name. It then writes the title, meeting id, schedule, waiting text and scheduler-panel
     * visibility.
     */
    private void updateData(@NonNull ZMActivity activity) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getViewModel(activity);
        // If the view model or the model is missing, it is reported through the exception dump
        // utility and no view is touched.
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateData mConfMainViewModel is null");
            return;
        }
        ConfStatePipModel pipModel = (ConfStatePipModel) viewModel.getModel(PipModel.class.getName());
        if (!(pipModel instanceof PipModel)) {
            ZmExceptionDumpUtils.throwNullPointException("updateData confStateModel=" + pipModel);
            return;
        }
        PipModel model = (PipModel) pipModel;
        WaitJoinInfo meetingInfoModel = model.getWaitJoinInfo();

        centerText.setText(meetingInfoModel.getTitle());
        meetingIdText.setText(meetingInfoModel.getMeetingId());

        // With no start time, the date row is hidden. A recurring meeting shows the recurring
        // label in the time field; otherwise the time row is hidden as well.
        if (!meetingInfoModel.hasStartTime()) {
            tableRowDate.setVisibility(View.GONE);

            if (meetingInfoModel.isRecurring()) {
                timeText.setText(R.string.zm_lbl_time_recurring);
            } else if (tableRowTime != null) {
                tableRowTime.setVisibility(View.GONE);
            }
        } else {
            // start time is in seconds
            long time = meetingInfoModel.getStartTime();
            // Seconds become milliseconds for the formatters, so a start time of 90 is formatted
            // as 90000 ms.
            dateText.setText(TimeFormatUtil.formatDate(activity, time * 1000, false));
            timeText.setText(TimeFormatUtil.formatTime(activity, time * 1000));
        }

        int tipString = meetingInfoModel.getWaitingTextId();
        // -1 means there is no waiting-text resource, so the layout's text stays.
        if (tipString != -1) {
            waitingText.setText(tipString);
        }

        // The scheduler panel is only ever hidden here, never made visible again.
        if (!meetingInfoModel.isScheduler()) {
            schedulerPanel.setVisibility(View.GONE);
        }

    }

    @Override
    @NonNull
    public String getTag() {
        return "ZmWaitJoinStateContainer";
    }

    /**
     * The login notice is sent even when no activity is left to finish.
     */
    private void notifyLoginAndFinish() {
        ConfInstMgr.getInstance().getDefaultConfInst().notifyPTStartLogin("Login to start meeting");

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();

    }

}
