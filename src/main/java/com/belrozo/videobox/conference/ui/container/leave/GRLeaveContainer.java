/*
 * Binds the two buttons of R.id.leaveGrContainer. The back-stage button calls GRMgr.joinGR and is
 * visible only while GRMgr.canIJoinViaEntrance holds. The leave button sends
 * NORMAL_LEAVE_MEETING_BTN to the AppAccessViewModel. After any click, it sets the
 * LEAVE_TIP_DISMISS live data to true on the current activity's conference view model.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AppAccessViewModel;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.videomeetings.R;

public class GRLeaveContainer extends LeaveContainer implements View.OnClickListener {
    private Button btnGrLeaveMeeting;
    private Button btnBackStage;

    @Override
    public void initView(@NonNull ViewGroup parent) {
        super.initView(parent);

        rootView = parent.findViewById(R.id.leaveGrContainer);
        btnGrLeaveMeeting = parent.findViewById(R.id.btnGRLeaveMeeting);
        btnBackStage = parent.findViewById(R.id.btnBackStage);
        // These lookups are not null-checked, so the layout must contain both ids for initView to
        // complete.
        btnBackStage.setOnClickListener(this);
        btnGrLeaveMeeting.setOnClickListener(this);

        updateUi();
    }

    @Override
    public void updateUi() {
        // Re-evaluated on every updateUi call, so the button follows the current entrance
        // permission.
        if (GRMgr.getInstance().canIJoinViaEntrance()) {
            btnBackStage.setVisibility(View.VISIBLE);
        } else {
            btnBackStage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnBackStage) {
            GRMgr.getInstance().joinGR();
        } else if (v == btnGrLeaveMeeting) {
            AppAccessViewModel model = getLeaveModel();
            if (model != null) {
                model.onLeaveBtnAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
            }
        }

        // Runs after either branch, and even for a view that matches neither, so every click also
        // dismisses the leave tip. It stops quietly if the activity, view model or live data is
        // missing.
        ZMActivity act = getActivity();
        if (act != null) {
            ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(act);
            ZmMutableLiveData liveData = null;
            if (confViewModel != null) {
                liveData = confViewModel.getLiveDataHolder().getLiveData(LeaveLiveDataType.LEAVE_TIP_DISMISS);
            }
            if (liveData != null) {
                liveData.setValue(true);
            }
        }
    }

    @NonNull
    @Override
    public String getContainerTag() {
        return "ZmGRLeaveContainer";
    }

}
