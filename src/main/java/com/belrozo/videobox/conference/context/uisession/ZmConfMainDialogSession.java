/*
 * Shows and dismisses conference dialogs in response to UI commands and inner messages. The
 * constructor adds the command and message types this session handles. Attach registers those sets
 * with the two registries, and detach removes them again. Most command handlers push named event
 * actions onto the activity's event task manager, and those actions build the dialog against the
 * UI element they receive when they run. Shown alerts and dialog fragments are tracked by type in
 * the inherited maps, so showing a type again first dismisses the earlier instance.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.conference.context.ConfContextHolder;
import com.belrozo.videobox.conference.context.ConfGroupSession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog;
import com.belrozo.videobox.dialog.NdiBroadcastStatusDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.StrictPrivacyCallback;
import com.belrozo.videobox.dialog.VanityUrlConfirmDialog;
import com.belrozo.videobox.dialog.VanityUrlsDialog;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.ConsumerConstants;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.AlertDialogParams;
import us.zoom.proguard.BackstageStateInfo;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.ConfUICommandRegistry;
import us.zoom.proguard.ConfInnerMsgRegistry;
import us.zoom.proguard.RecordControlDialog;
import us.zoom.proguard.UICommand;
import us.zoom.videomeetings.R;

/**
 * Controls and displays dialog window of conference<br>
 *
 * @see ZMAlertDialog
 * @see ZMDialogFragment
 */
public class ZmConfMainDialogSession extends ZmBaseUISession {

    private static final String TAG = "ZmConfMainDialogSession";

    public ZmConfMainDialogSession(@Nullable ConfUICommandRegistry uiCommandRegistry,
            @Nullable ConfInnerMsgRegistry innerMsgRegistry) {
        super(uiCommandRegistry, innerMsgRegistry);
        uiCommandTypes.add(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        uiCommandTypes.add(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
        uiCommandTypes.add(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCommandTypes.add(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT);

        // These two are added on top of the two dialog message types from the base constructor, so
        // this session handles four inner message types.
        innerMsgTypes.add(ZmConfInnerMsgType.MODE_VIEW_CHANGED);
        innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
    }

    /**
     * Registers both type sets after the inherited attach. A null registry is passed to
     * throwNullPointException instead of being skipped silently.
     */
    @Override
    public void attach(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupType) {
        super.attach(activity, groupType);
        if (uiCommandRegistry != null) {
            uiCommandRegistry.addConfUICommands(this, uiCommandTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
        if (innerMsgRegistry != null) {
            innerMsgRegistry.addConfInnerMsgTypes(this, innerMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes");
        }
    }

    /**
     * Mirrors attach by removing the same sets. The sets filled by the constructor should
     * therefore stay unchanged between the two calls, so that removal matches what was added.
     */
    @Override
    public void detach(@NonNull ZMActivity activity) {
        super.detach(activity);
        if (uiCommandRegistry != null) {
            uiCommandRegistry.removeConfUICommands(this, uiCommandTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
        if (innerMsgRegistry != null) {
            innerMsgRegistry.removeConfInnerMsgTypes(this, innerMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgTypes");
        }
    }

    /**
     * Returns true for each of its four own types, even when the payload has an unexpected type.
     * It passes any other type to the parent. Only the dialog-fragment branch returns false, and
     * only when there is no active activity.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> message) {
        ZMLog.d(getClass().getName(), "handleInnerMsg cmd=%s mActivity=" + activity, message.toString());
        ZmConfInnerMsgType cmd = message.getType();
        T data = message.getData();
        if (cmd == ZmConfInnerMsgType.SHOW_ALERT_DIALOG) {
            if (data instanceof AlertDialogParams) {
                // Unlike the fragment branch below, this path does not check whether an activity
                // is attached or active.
                showAlertDialog((AlertDialogParams) data);
            }
            return true;
        } else if (cmd == ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT) {
            if (activity == null || !activity.isActive()) {
                return false;
            }
            if (data instanceof ZmDialogFragmentType) {
                ZmDialogFragmentType dialogFragmentType = (ZmDialogFragmentType) data;
                // Removing the old entry and dismissing it if still showing keeps at most one
                // fragment per type. The language interpretation branch stores nothing afterwards,
                // so a later request finds no instance of that type to dismiss.
                ZMDialogFragment dialogFragment = dialogFragments.remove(dialogFragmentType);
                if (dialogFragment != null && dialogFragment.isShowing()) {
                    dialogFragment.dismiss();
                }
                if (dialogFragmentType == ZmDialogFragmentType.RecordControl) {
                    RecordControlDialog recordControlDialog = RecordControlDialog.newInstance(activity.getSupportFragmentManager());
                    dialogFragments.put(dialogFragmentType, recordControlDialog);
                } else if (dialogFragmentType == ZmDialogFragmentType.LiveStreamDialog) {
                    LiveStreamDialog liveStreamDialog = LiveStreamDialog.show(activity);
                    dialogFragments.put(dialogFragmentType, liveStreamDialog);
                } else if (dialogFragmentType == ZmDialogFragmentType.LanguageInterpretationDialog) {
                    ConsumerConstants.show(activity);
                } else if (dialogFragmentType == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
                    NdiBroadcastStatusDialog ndiBroadcastStatusDialog = NdiBroadcastStatusDialog.show(activity);
                    dialogFragments.put(dialogFragmentType, ndiBroadcastStatusDialog);
                }
            }
            return true;
        } else if (cmd == ZmConfInnerMsgType.MODE_VIEW_CHANGED) {
            if (data instanceof ZMConfEnumViewMode && data == ZMConfEnumViewMode.SILENT_VIEW) {
                // Dismiss the recording reminder in silent view
                ZMDialogFragment dialogFragment = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
                if (dialogFragment != null && dialogFragment.isShowing()) {
                    dialogFragment.dismiss();
                }
            }
            return true;
        } else if (cmd == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
            // Entering or leaving driver mode only closes a tracked bandwidth-limit alert; it
            // never reopens one.
            dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
            return true;
        }
        return super.handleInnerMsg(message);
    }

    /**
     * Static entry point used by the pushed reminder action. That action looks up the session
     * again through ConfContextHolder instead of capturing this instance.
     */
    public static void showRecordingReminderFromSession(ZmConfMainDialogSession session) {
        session.showRecordingReminderDialog();
    }

    /**
     * Returns false when no activity is attached. The three join-confirmation commands are queued
     * as named event actions and return true. Status changes return true only for statuses 90 and
     * 49. The backstage result always falls through to the parent, even after queuing a reminder.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> message) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mActivity=" + activity, message.toString());
        if (activity == null) {
            return false;
        }
        ZmConfUICmdType cmd = message.getCmdInfo().getType();
        T data = message.getData();
        if (cmd == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
            EventTaskManager eventTaskManager = activity.getNonNullEventTaskManagerOrThrowException();
            String evenName = "sinkJoinConfVerifyMeetingInfo";
            // The action runs later with the UI element the task manager supplies, which is why
            // the dialog is built from the listener rather than from the captured activity.
            eventTaskManager.push(evenName, new EventAction(evenName) {
                @Override
                public void run(@NonNull IUIElement listener) {
                    StrictPrivacyCallback.show((ZMActivity) listener);
                }
            });
            return true;
        } else if (cmd == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS) {
            EventTaskManager eventTaskManager = activity.getNonNullEventTaskManagerOrThrowException();
            String evenName = "sinkJoinConfConfirmMultiVanityURLs";
            eventTaskManager.push(evenName, new EventAction(evenName) {
                @Override
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        VanityUrlsDialog.show(((ZMActivity)listener).getSupportFragmentManager());
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession JB_CONFIRM_MULTI_VANITY_URLS");
                    }
                }
            });
            return true;
        } else if (cmd == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
            EventTaskManager eventTaskManager = activity.getNonNullEventTaskManagerOrThrowException();
            final String evenName = "sinkJoinConfConfirmUnreliableVanityURL";
            eventTaskManager.push(evenName, new EventAction(evenName) {
                @Override
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        // The confirm info is read when the action runs, not when the command
                        // arrives. If no default conference context exists at that time, the
                        // dialog is skipped.
                        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
                        if (context == null) {
                            return;
                        }
                        CustomizeInfo confirmInfo = context.getJoinMeetingConfirmInfo();
                        VanityUrlConfirmDialog.show(((ZMActivity) listener).getSupportFragmentManager(), confirmInfo);
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession JB_CONFIRM_UNRELIABLE_VANITY_URL");
                    }
                }
            });
            return true;
        } else if (cmd == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusEvent) {
                ConfStatusEvent statusEvent = (ConfStatusEvent) data;
                // Any other status, or a payload that is not a ConfStatusEvent, falls through to
                // the parent call at the end.
                if (statusEvent.getStatus() == 90) {
                    // 将录制提醒任务推到事件队列中
                    pushRecordingReminder();
                    return true;
                } else if (statusEvent.getStatus() == 49) {
                    showCmrStartTimeoutDialog();
                    return true;
                }
            }
        } else if (cmd == ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT) {
            if (data instanceof BackstageStateInfo) {
                BackstageStateInfo info = (BackstageStateInfo) data;
                // Acts only once backstage has finished starting and is open, and only if the
                // record manager asks for the disclaimer. This branch never returns early, so the
                // parent also sees the command.
                if (!info.isBackstageStarting() && info.isBackstageOpen()) {
                    RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
                    if (recordMgr != null && recordMgr.needPromptRecordingDisclaimer()) {
                        pushRecordingReminder();
                    }
                }
            }
        }
        return super.handleUICommand(message);
    }

    /**
     * Only logs and delegates. The format string has three placeholders filled by cmd, val and
     * result, so status itself is not logged.
     */
    @Override
    public boolean onUserStatusChanged(int status, int cmd, long val, int result) {
        ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d", cmd, val, result);
        return super.onUserStatusChanged(status, cmd, val, result);
    }

    /**
     * Static counterpart of showAlertDialog, called with the enclosing instance from the anonymous
     * action in showCmrStartTimeoutDialog.
     */
    public static void showAlertDialogFromSession(ZmConfMainDialogSession session, AlertDialogParams params) {
        session.showAlertDialog(params);
    }

    /**
     * Queues the alert instead of building it now, so the builder uses the activity handed to the
     * action. The OK button's listener does nothing itself.
     */
    private void showCmrStartTimeoutDialog() {
        if (activity == null) {
            return;
        }
        String evenName = "sinkCMRStartTimeOut";
        activity.getNonNullEventTaskManagerOrThrowException().push(evenName, new EventAction(evenName) {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZMActivity) {
                    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder((ZMActivity) listener)
                            .setTitle(R.string.zm_record_msg_start_cmr_timeout)
                            .setPositiveButton(R.string.zm_btn_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .setCancelable(true);
                    // Tracking the alert under CMR_TIMEOUT_MESSAGE means a second timeout
                    // dismisses the first alert before showing the new one.
                    showAlertDialogFromSession(ZmConfMainDialogSession.this,
                            new AlertDialogParams(builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE));
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession sinkCMRStartTimeOut");
                }
            }
        });
    }

    /**
     * Pushed with the fixed name sinkReminderRecording. When the action runs, it looks up the
     * Dialog-type session for the activity running it rather than using this instance.
     */
    private void pushRecordingReminder() {
        ZMLog.i(TAG, "sinkReminderRecording");
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException().pushEventLater("sinkReminderRecording", new EventAction("sinkReminderRecording") {
            @Override
            public void run(@NonNull IUIElement element) {
                if (element instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity)element;
                    // An element that is not a ZMActivity is ignored without a report, while a
                    // missing or mismatched session is passed to throwNullPointException.
                    ConfGroupSession session = ConfContextHolder.getInstance().getSession(activity, ZmUISessionType.Dialog);
                    if (session instanceof ZmConfMainDialogSession) {
                        showRecordingReminderFromSession((ZmConfMainDialogSession) session);
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("ZmConfMainDialogSession sinkReminderRecording");
                    }
                }
            }
        }, false);
    }

    /**
     * Does nothing when there is no active activity or MeetingUtil reports reminders as
     * suppressed. Otherwise it replaces any tracked reminder, so only the newest one is shown and
     * stored.
     */
    private void showRecordingReminderDialog() {
        if (activity == null || !activity.isActive() || MeetingUtil.isRecordingReminderSuppressed()) {
            return;
        }

        ZMDialogFragment dialogFragment = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
        if (dialogFragment != null && dialogFragment.isShowing()) {
            dialogFragment.dismiss();
        }
        dialogFragment = RecordingReminderDialog.newInstance();
        // The dialog class name serves as the fragment tag.
        dialogFragment.show(activity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
        dialogFragments.put(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, dialogFragment);
    }

    /**
     * The old entry is removed before the new dialog is created. If create or show fails, no entry
     * remains for this type.
     */
    private void showAlertDialog(@NonNull AlertDialogParams params) {
        Dialog alertDialog = alertDialogs.remove(params.getType());
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Each call builds a fresh dialog from the builder; any earlier dialog of the same type
        // was dismissed just above.
        alertDialog = params.getBuilder().create();
        alertDialog.show();
        ((HashMap) alertDialogs).put(params.getType(), alertDialog);
    }

    /**
     * Does nothing when no dialog of that type is tracked. The entry is dropped even if its dialog
     * had already been closed.
     */
    private void dismissAlertDialog(@NonNull ZmAlertDialogType alertDialogType) {
        Dialog alertDialog = alertDialogs.remove(alertDialogType);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
