/*
 * Binds the leave-panel buttons under R.id.leaveBoContainer and sets their visibility and labels
 * from MeetingUtil and AudioSessionSwitch state. Each click becomes a LeaveBtnAction that goes to
 * the AppAccessViewModel fetched through the base class. initView must run first: it looks up
 * every view, registers this object as the click listener, and then calls updateUi, which can be
 * re-run later to refresh the end-meeting and leave-BO buttons. Ending the meeting takes two taps:
 * the end button only swaps panelNormalEndBo for panelConfirmEndMeeting, and the confirm button
 * sends the action.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.AppAccessViewModel;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.videomeetings.R;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

public class BoLeaveContainer extends LeaveContainer implements View.OnClickListener {
  @Nullable
  private Button btnLeaveFromRoom;
  @Nullable
  private Button btnLeaveMeeting;

  /**
   * Lives inside panelConfirmEndMeeting; its click is the only path that sends BO_END_MEETING_BTN.
   */
  @Nullable
  private Button btnConfirmEndMeeting;
  /**
   * showConfirmPanel shows this panel and panelConfirmEndMeeting alternately.
   */
  @Nullable
  private View panelNormalEndBo;
  @Nullable
  private View panelConfirmEndMeeting;
  @Nullable
  private Button btnEndMeeting;
  @Nullable
  private Button btnLeaveBo;

  @Override
  public void initView(@NonNull ViewGroup viewParent) {
    super.initView(viewParent);
    // The base class's setContainerVisibility toggles rootView, so it must be this container view
    // and not the parent that was passed in.
    rootView = viewParent.findViewById(R.id.leaveBoContainer);

    btnLeaveBo = viewParent.findViewById(R.id.btnLeaveBO);

    btnLeaveFromRoom = viewParent.findViewById(R.id.btnLeaveFromRoom);
    btnLeaveMeeting = viewParent.findViewById(R.id.btnLeaveMeeting);
    btnEndMeeting = viewParent.findViewById(R.id.btnEndMeeting);

    panelNormalEndBo = viewParent.findViewById(R.id.panelNormalEndBO);
    panelConfirmEndMeeting = viewParent.findViewById(R.id.panelConfirmEndMeeting);
    btnConfirmEndMeeting = viewParent.findViewById(R.id.btnConfirmEndMeeting);

    if (btnLeaveBo != null) {
      btnLeaveBo.setOnClickListener(this);
    }
    if (btnConfirmEndMeeting != null) {
      btnConfirmEndMeeting.setOnClickListener(this);
    }

    if (btnLeaveFromRoom != null) {
      // Shown only when the phone is paired with a room; btnLeaveMeeting below switches its label
      // on the same test.
      btnLeaveFromRoom.setVisibility(MeetingUtil.isPairedWithRoom() ? View.VISIBLE : View.GONE);
      btnLeaveFromRoom.setOnClickListener(this);
    }

    if (btnLeaveMeeting != null) {
      btnLeaveMeeting.setText(MeetingUtil.isPairedWithRoom() ? R.string.zm_btn_room_btn_leave_from_my_phone_179549
          : R.string.zm_bo_btn_leave_meeting);
      btnLeaveMeeting.setOnClickListener(this);
    } else {
      // A missing leave-meeting button is reported through ZmExceptionDumpUtils, unlike the other
      // optional views, which are simply skipped.
      ZmExceptionDumpUtils.throwNullPointException("init");
    }

    if (btnEndMeeting != null) {
      btnEndMeeting.setOnClickListener(this);
    }

    // Runs after the lookups, so the first visibility pass works on the views just found.
    updateUi();

  }

  @Override
  public void updateUi() {
    if (!AudioSessionSwitch.canEndMeeting()) {
      if (btnEndMeeting != null) {
        btnEndMeeting.setVisibility(View.GONE);
      }
    } else {
      if (btnEndMeeting != null) {
        btnEndMeeting.setVisibility(View.VISIBLE);
      }
    }
    // Needs both isInBo and either right. For example, isInBo true, canEndMeeting false and
    // canLeaveBo true gives VISIBLE, while isInBo false hides the button whatever the rights are.
    if (AudioSessionSwitch.isInBo() && (AudioSessionSwitch.canEndMeeting() || AudioSessionSwitch.canLeaveBo())) {
      if (btnLeaveBo != null) {
        btnLeaveBo.setVisibility(View.VISIBLE);
      }
    } else {
      if (btnLeaveBo != null) {
        btnLeaveBo.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onClick(@NonNull View v) {
    // Clicks are matched by identity against the stored buttons; a view that matches none of them
    // does nothing.
    if (v == btnLeaveBo) {
      performAction(LeaveBtnAction.BO_LEAVE_BO_BTN);
    } else if (v == btnLeaveFromRoom) {
      performAction(LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN);
    } else if (v == btnLeaveMeeting) {
      performAction(LeaveBtnAction.BO_LEAVE_MEETING_BTN);
    } else if (v == btnEndMeeting) {
      // Only swaps panels here; the end action is sent from btnConfirmEndMeeting.
      showConfirmPanel(true);
    } else if (v == btnConfirmEndMeeting) {
      performAction(LeaveBtnAction.BO_END_MEETING_BTN);
    }
  }

  private void showConfirmPanel(boolean show) {
    // Both panels must exist or neither is changed, so this method never leaves both visible or
    // both hidden.
    if (panelNormalEndBo != null && panelConfirmEndMeeting != null) {
      panelNormalEndBo.setVisibility(show ? View.GONE : View.VISIBLE);
      panelConfirmEndMeeting.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  private void performAction(LeaveBtnAction action) {
    // The model is looked up on each click; with no activity it is null and the click is dropped.
    AppAccessViewModel model = getLeaveModel();
    if (model != null) {
      model.onLeaveBtnAction(action);
    }
  }

  @NonNull
  @Override
  public String getContainerTag() {
    return "ZmBOLeaveContainer";
  }
}
