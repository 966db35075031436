/*
 * Speaks raised-hand and recording-status changes to screen-reader users during a conference.
 * setActivity subscribes two observers to the conference view model's live data. User command
 * events go through processUserCmd into announceRaisedHand, and conference status events go
 * through processConfCmd into announceRecordingStatus. Every announcement needs the activity still
 * held by the base class's weak reference and spoken feedback turned on. Recording announcements
 * are also checked against the last status string kept in RecordStatusModel, so a state is not
 * spoken twice.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserCmdEvent;

import app.drawing.DrawUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.videomeetings.R;

public class AccessibilityUIProxy extends BaseConfUIProxy {
   /**
    * 用户消息观察者
    */
   @NonNull
   private Observer<UserCmdEvent> userCmdObserver = new Observer<UserCmdEvent>() {
      @Override
      public void onChanged(UserCmdEvent cmd) {
         if (cmd == null) {
            ZmExceptionDumpUtils.throwNullPointException("mUserCmdObserver");
            return;
         }
         processUserCmd(cmd.getCmd(), cmd.getUserId());
      }
   };

   /**
    * 会议消息观察者
    */
   @NonNull
   private Observer<ConfStatusEvent> confCmdObserver = new Observer<ConfStatusEvent>() {
      @Override
      public void onChanged(ConfStatusEvent cmd) {
         if (cmd == null) {
            ZmExceptionDumpUtils.throwNullPointException("mConfCmdObserver");
            return;
         }
         processConfCmd(cmd.getCmd(), cmd.getRet());
      }
   };

   /**
    * The message is built from the user's screen name, so nothing is spoken when the id matches no
    * user, the name is null or empty, or the activity is gone. isRaise picks between the
    * raised-hand and lowered-hand strings, each formatted with that name.
    */
   private void announceRaisedHand(@Nullable View view, long userId, boolean isRaise) {
      CmmUser user = DrawUtils.getUserById2(userId);
      if (user == null) {
         return;
      }
      String name = user.getScreenName();
      if (ZmStringUtils.isEmptyOrNull(name)) {
         return;
      }
      ZMActivity activity = getActivity2();
      if (activity == null) {
         return;
      }
      String announceMessage = activity.getString(isRaise ? R.string.zm_accessibility_someone_raised_hand_23051
              : R.string.zm_description_msg_xxx_lower_hand, name);
      ZmAccessibilityUtils.announceForAccessibilityCompat(view, announceMessage, false);
   }

   /**
    * Here ret carries the user id taken from the event. Code 41 announces a raised hand and code
    * 42 a lowered hand, both on the window's decor view. Any other code does nothing, as does any
    * call while spoken feedback is off or the window is null.
    */
   public void processUserCmd(int cmd, long ret) {
      Activity activity = getActivity2();
      if (activity == null) {
         return;
      }
      boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
      if (!isSpokenFeedbackEnabled) {
         return;
      }
      switch (cmd) {
         case 41:
            Window window = activity.getWindow();
            if (window == null) {
               return;
            }
            announceRaisedHand(window.getDecorView(), ret, true);
            break;
         case 42:
            Window window2 = activity.getWindow();
            if (window2 == null) {
               return;
            }
            announceRaisedHand(window2.getDecorView(), ret, false);
            break;
      }
   }

   /**
    * After the base class stores the activity, both observers are registered through userLiveData
    * so that the base class's release can clear them. A missing live data is reported through
    * ZmExceptionDumpUtils. A missing view model ends the method before either observer is added.
    */
   @Override
   public void setActivity(@NonNull ZMActivity activity) {
      super.setActivity(activity);
      ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
      if (viewModel == null) {
         return;
      }
      ZmMutableLiveData userCmd =
              viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_USER_CMD);
      if (userCmd != null) {
         userLiveData.addObserver(userCmd, userCmd.wrapObserver(userCmdObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("attach");
      }

      ZmMutableLiveData confCmd =
              viewModel.getConfLiveData().getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_CONF_CMD);

      if (confCmd != null) {
         userLiveData.addObserver(confCmd, confCmd.wrapObserver(confCmdObserver));
      } else {
         ZmExceptionDumpUtils.throwNullPointException("attach");
      }
   }

   /**
    * Only code 89 with spoken feedback on reaches announceRecordingStatus, and only that path
    * writes the log line with the code and result.
    */
   public void processConfCmd(int cmd, long ret) {
      Activity activity = getActivity2();
      if (activity == null) {
         return;
      }
      boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
      if (isSpokenFeedbackEnabled && cmd == 89) {
         Window window = activity.getWindow();
         if (window == null) {
            return;
         }
         announceRecordingStatus(window.getDecorView());
         ZMLog.i(getProxyName(), "processSpokenAccessibilityForConfCmd, cmd=%d, ret=%d", cmd, ret);
      }
   }

   /**
    * Picks one status string and announces it only when it differs from the one stored last. While
    * recording is in progress, the string is preparing if isCMRInConnecting is true, otherwise
    * paused or recording. When no recording is in progress, it is the started or stopped string
    * depending on theMeetingisBeingRecording.
    */
   private void announceRecordingStatus(@Nullable View view) {
      String statueStr;
      RecordMgr recordMgr = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
      if (recordMgr == null) {
         return;
      }
      IDefaultConfStatus confMgr = ConfInstMgr.getInstance().getDefaultConfStatus();
      if (confMgr == null) {
         return;
      }
      ZMActivity activity = getActivity2();
      if (activity == null) {
         return;
      }
      boolean isRecordingHappened = recordMgr.theMeetingisBeingRecording();
      if (recordMgr.isRecordingInProgress()) {
         if (confMgr.isCMRInConnecting()) {
            statueStr = activity.getString(R.string.zm_record_status_preparing);
         } else {
            statueStr = recordMgr.isCMRPaused() ? activity.getString(R.string.zm_record_status_paused)
                    : activity.getString(R.string.zm_record_status_recording);
         }
      } else {
         statueStr = isRecordingHappened ? activity.getString(R.string.zm_accessibility_record_started_23040)
                 : activity.getString(R.string.zm_accessibility_record_stoped_23040);
      }

      RecordStatusModel notificationModel = (RecordStatusModel) ConfViewModelProvider.getInstance()
              .getViewModel(activity, RecordStatusModel.class.getName());
      if (notificationModel == null) {
         return;
      }

      // Seeding an empty last status with the stopped string means the first check stays silent
      // when nothing is recording, and speaks only once a different state appears.
      if (ZmStringUtils.isEmptyOrNull(notificationModel.getLastRecordStatus())) {
         notificationModel.setLastRecordStatus(activity.getString(R.string.zm_accessibility_record_stoped_23040));
      }

      // The new status is stored even when the announcement is skipped because the context is null
      // or isPlayRecordVoiceNoti is true, so the same state is not spoken later. Example: the last
      // status is stopped and recording starts; the string becomes recording, is stored and, with
      // voice notification off, is spoken once. A repeated event with the same state then says
      // nothing.
      if (!ZmStringUtils.isSameString(notificationModel.getLastRecordStatus(), statueStr)) {
         notificationModel.setLastRecordStatus(statueStr);

         IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
         if (confContext != null && !confContext.isPlayRecordVoiceNoti()) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, statueStr, false);
         }
      }
   }

   @NonNull
   @Override
   public String getProxyName() {
      return "ZmConfAccessibilityUIProxy";
   }
}
