/*
 * Leave panel with two buttons: the back stage button calls GRMgr.joinGR, and the leave button
 * leaves through ZmAssignHostMgr. Any click then hides the leave UI, and the back stage button is
 * shown only while GRMgr.canIJoinViaEntrance is true.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmGRLeavePanel extends ZmLeaveBasePanel implements View.OnClickListener {

    private Button backStageButton;
    private Button leaveButton;

    public ZmGRLeavePanel(Context context) {
        this(context, null);
    }

    public ZmGRLeavePanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmGRLeavePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Inflating with this view as root attaches the layout and returns this view, so both
        // lookups search the same tree.
        View root = LayoutInflater.from(context).inflate(R.layout.zm_fragment_gr_leave_meeting, this);
        leaveButton = (Button) findViewById(R.id.btnGRLeaveMeeting);
        backStageButton = (Button) root.findViewById(R.id.btnBackStage);
        backStageButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        // Must follow the button lookups, because updateBackStageVisibility reads backStageButton.
        updateBackStageVisibility();
    }

    @Override
    public void onClick(View view) {
        if (view == backStageButton) {
            GRMgr.getInstance().joinGR();
        } else if (view == leaveButton) {
            Context context = getContext();
            // The leave call needs a ZMActivity. With any other context the leave is skipped, but
            // the leave UI is still hidden.
            if (context instanceof ZMActivity) {
                ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction
                        ((ZMActivity) context, LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
            }
        }
        ZMConfComponentMgr.getInstance().hideLeaveMeetingUI();
    }

    /**
     * Requires initView to have set backStageButton; if called earlier, it throws a
     * NullPointerException.
     */
    @Override
    public void updateBackStageVisibility() {
        if (GRMgr.getInstance().canIJoinViaEntrance()) {
            backStageButton.setVisibility(View.VISIBLE);
        } else {
            backStageButton.setVisibility(View.GONE);
        }
    }

}
