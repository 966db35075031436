/*
 * Binds the default leave panel under R.id.leaveNormalContainer. Labels come from the meeting kind
 * (paired room, webinar, GR enabled), and the end, leave-with-call and end-webinar-attendees
 * buttons show according to host role and audio state. Clicks map to LeaveBtnAction values sent to
 * AppAccessViewModel. Ending for webinar attendees takes two steps: btnEndWebinarAttendees swaps
 * endMeetingLayout for endWebinarAttendeesLayout, and btnEndWebinarAttendees3Times sends the
 * action. initView must run first; updateUi can then be re-run to refresh role-dependent
 * visibility and colours.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.model.AppAccessViewModel;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import app.dispatch7.CurrentUserHolder;
import us.zoom.proguard.ConfUiUtil;
import us.zoom.videomeetings.R;

public class NormalLeaveContainer extends LeaveContainer implements View.OnClickListener {
  @Nullable
  private Button btnEndWebinarAttendees3Times;
  @Nullable
  private Button btnEndMeeting;
  @Nullable
  private Button btnEndWebinarAttendees;
  @Nullable
  private Button btnLeaveMeeting;
  @Nullable
  private Button btnLeaveWithCall;
  @Nullable
  private View btnLeaveFromRoom;

  @Nullable
  private LinearLayout endMeetingLayout;
  @Nullable
  private LinearLayout endWebinarAttendeesLayout;

  /**
   * A paired room is checked before webinar, so a webinar joined while paired still gets the
   * leave-from-my-phone label.
   */
  private int getLeaveTitleRes() {
    if (MeetingUtil.isPairedWithRoom()) {
      return R.string.zm_btn_room_btn_leave_from_my_phone_179549;
    } else if (MeetingUtil.isWebinar()) {
      return R.string.zm_btn_leave_webinar_150183;
    } else {
      return R.string.zm_btn_leave_conference;
    }
  }

  @Override
  public void initView(@NonNull ViewGroup viewParent) {
    super.initView(viewParent);
    rootView = viewParent.findViewById(R.id.leaveNormalContainer);
    btnEndMeeting = viewParent.findViewById(R.id.btnEndMeeting);
    btnLeaveFromRoom = viewParent.findViewById(R.id.btnLeaveFromRoom);
    btnLeaveMeeting = viewParent.findViewById(R.id.btnLeaveMeeting);
    btnLeaveWithCall = viewParent.findViewById(R.id.btnLeaveWithCall);
    btnEndWebinarAttendees = viewParent.findViewById(R.id.btnEndWebinarAttendees);
    endMeetingLayout = viewParent.findViewById(R.id.endMeetingLayout);
    endWebinarAttendeesLayout = viewParent.findViewById(R.id.endWebinarAttendeesLayout);
    btnEndWebinarAttendees3Times = viewParent.findViewById(R.id.btnEndWebinarAttendees3Times);

    if (btnLeaveMeeting != null) {
      btnLeaveMeeting.setText(getLeaveTitleRes());
      btnLeaveMeeting.setOnClickListener(this);
    }

    if (btnEndMeeting != null) {
      if (MeetingUtil.isWebinar()) {
        // GRMgr.isGREnable picks between the two webinar end labels; other meetings use the
        // generic end label.
        btnEndMeeting.setText(
            GRMgr.getInstance().isGREnable() ? R.string.zm_gr_end_webinar_for_all :
                R.string.zm_btn_end_webinar_150183);
      } else {
        btnEndMeeting.setText(R.string.zm_sip_meet_inmeeting_dialog_end_108086);
      }
      btnEndMeeting.setOnClickListener(this);
    }

    if (btnLeaveWithCall != null) {
      btnLeaveWithCall.setOnClickListener(this);
    }

    if (btnLeaveFromRoom != null) {
      btnLeaveFromRoom.setVisibility(MeetingUtil.isPairedWithRoom() ? View.VISIBLE : View.GONE);
      btnLeaveFromRoom.setOnClickListener(this);
    }

    if (btnEndWebinarAttendees != null) {
      btnEndWebinarAttendees.setOnClickListener(this);
      boolean isStartDebrief = ConfInstMgr.getInstance().getDefaultConfInst().canStartDebriefSession();
      // All four conditions must hold; for example, a webinar host whose conference cannot start a
      // debrief session does not see the button. Visibility is set only here, so updateUi does not
      // refresh it.
      boolean showDebrief = MeetingUtil.isWebinar() && MeetingUtil.isHost() && isStartDebrief && GRMgr.getInstance().isGREnable();
      btnEndWebinarAttendees.setVisibility(showDebrief ? View.VISIBLE : View.GONE);
    }

    if (btnEndWebinarAttendees3Times != null) {
      btnEndWebinarAttendees3Times.setOnClickListener(this);
    }

    updateUi();
  }

  /**
   * 更新View
   */
  @Override
  public void updateUi() {
    CmmUser user = CurrentUserHolder.getCurrentUser();
    // Made visible on every pass, then hidden again below only for a host when
    // ConfUiUtil.shouldHideLeaveMeeting holds.
    if (btnLeaveMeeting != null) {
      btnLeaveMeeting.setVisibility(View.VISIBLE);
    }

    // Hosts get black leave buttons beside a visible end button. Non-hosts get no end button and a
    // red leave button, except that a paired non-host gets a black phone-leave button and a red
    // room-leave button.
    if (MeetingUtil.isHost()) {
      if (btnLeaveMeeting != null) {
        if (ConfUiUtil.shouldHideLeaveMeeting()) {
          btnLeaveMeeting.setVisibility(View.GONE);
        }
      }
      if (btnEndMeeting != null) {
        btnEndMeeting.setVisibility(View.VISIBLE);
      }
      if (btnLeaveMeeting != null) {
        btnLeaveMeeting.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
      }
      if (btnLeaveFromRoom != null) {
        btnLeaveFromRoom.setBackgroundResource(R.drawable.zm_ui_black_btn_bg);
      }
    } else {
      if (btnEndMeeting != null) {
        btnEndMeeting.setVisibility(View.GONE);
      }
      if (btnLeaveMeeting != null) {
        btnLeaveMeeting.setBackgroundResource(
            MeetingUtil.isPairedWithRoom() ? R.drawable.zm_ui_black_btn_bg : R.drawable.zm_ui_red_btn_bg);
      }
      if (btnLeaveFromRoom != null) {
        btnLeaveFromRoom.setBackgroundResource(R.drawable.zm_ui_red_btn_bg);
      }
    }

    // Stays 0 when there is no current user or audio status, which hides leave-with-call below.
    long audioType = 0;
    if (user != null) {
      ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
      if (audioStatus != null) {
        audioType = audioStatus.getAudiotype();
      }
    }
    // Only audio type 1 outside GR keeps the button; for example, audio type 1 while in GR hides
    // it. This method only ever hides it.
    if (btnLeaveWithCall != null && (audioType != 1L || GRMgr.getInstance().isInGR())) {
      btnLeaveWithCall.setVisibility(View.GONE);
    }
  }


  @Override
  public void onClick(View v) {
    if (v == btnEndMeeting) {
      performAction(LeaveBtnAction.NORMAL_END_MEETING_BTN);
    } else if (v == btnLeaveMeeting) {
      performAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
    } else if (v == btnLeaveFromRoom) {
      performAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN);
    } else if (v == btnLeaveWithCall) {
      performAction(LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN);
    } else if (v == btnEndWebinarAttendees) {
      // Swaps layouts without sending anything; the action comes from
      // btnEndWebinarAttendees3Times.
      if (endMeetingLayout != null) {
        endMeetingLayout.setVisibility(View.GONE);
      }
      if (endWebinarAttendeesLayout != null) {
        endWebinarAttendeesLayout.setVisibility(View.VISIBLE);
      }
    } else if (v == btnEndWebinarAttendees3Times) {
      performAction(LeaveBtnAction.NORMAL_END_WEBINAR_ATTENDEES_BTN);
    }
  }

  private void performAction(LeaveBtnAction action) {
    // Looked up on each click; with no activity the model is null and the click is dropped.
    AppAccessViewModel model = getLeaveModel();
    if (model != null) {
      model.onLeaveBtnAction(action);
    }
  }

  @NonNull
  @Override
  public String getContainerTag() {
    return "ZmNormalLeaveContainer";
  }
}
