/*
 * Turns conference events into dialogs, tips and toasts on the conference activity, and dismisses
 * them again when later events ask for it. setActivity registers seven groups of observers with
 * confLiveData, keyed by enum values or by integer command numbers. Each observer checks its
 * payload, often the current activity too, and then calls one of the private show or dismiss
 * helpers. Helpers that must keep at most one dialog of a kind use shared state: the alertDialogs
 * and dialogFragments maps, or the recordErrorDialog, startVideoDialog and verifyHostKeyDialog
 * fields. Most helpers read the activity again through getActivity and return without showing
 * anything when it is null.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.E2EFeatureHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.conf.CallOutRoomParam;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.actionsheet.DeviceTestActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMSwitchCallConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.VerifyCodeBottomSheet;
import com.belrozo.videobox.conference.ui.dialog.AllowTalkDialog;
import com.belrozo.videobox.conference.ui.dialog.ConfAppAccessDialog;
import com.belrozo.videobox.conference.ui.dialog.CoHostStatusDialog;
import com.belrozo.videobox.conference.ui.dialog.ConfirmPromptDialog;
import com.belrozo.videobox.conference.ui.dialog.DialogDismissConsumer;
import com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog;
import com.belrozo.videobox.conference.ui.dialog.PromptToPanelistDialog;
import com.belrozo.videobox.conference.ui.dialog.RealNameAuthDialog;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.ui.tip.RaiseHandTip;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.RoomDeviceItem;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimedFlag;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo;
import com.belrozo.videobox.dialog.AlertDialogHelper;
import com.belrozo.videobox.dialog.CannotStartVideoDialog;
import com.belrozo.videobox.dialog.CannotUnmuteDialog;
import com.belrozo.videobox.dialog.NdiBroadcastStatusDialog;
import com.belrozo.videobox.dialog.PayerReminderDialog;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.dialog.SharePronounsDialog;
import com.belrozo.videobox.dialog.UpgradeFreeMeetingDialog;
import com.belrozo.videobox.dialog.CollectionsFailureConsumer;
import com.belrozo.videobox.dialog.RealNameConfirmHelper;
import com.belrozo.videobox.dialog.ArchiveTipDialog;
import com.belrozo.videobox.dialog.conf.CloseOtherMeetingDialog;
import com.belrozo.videobox.dialog.conf.ConfRoleDialogHelper;
import com.belrozo.videobox.dialog.conf.ConfUserLoginDialog;
import com.belrozo.videobox.dialog.conf.JoinConfDialog;
import com.belrozo.videobox.dialog.conf.TranscriptionRequestDialog;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.fragment.ScreenNameDialog;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.E2ESecurityCodeDialog;
import com.belrozo.videobox.view.LanguageInterpretationHelper;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.AlertDialogParam;
import us.zoom.proguard.AudioMergeInfo;
import us.zoom.proguard.BackstageStateInfo;
import us.zoom.proguard.BroadcastEvent;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.CmrFullStorageDialog;
import us.zoom.proguard.DialogFragmentParam;
import us.zoom.proguard.FocusModeDialog;
import us.zoom.proguard.FreeMeetingDialogHelper;
import us.zoom.proguard.PayWarningDialog;
import us.zoom.proguard.RecordControlDialog;
import us.zoom.proguard.SceneUiState;
import us.zoom.proguard.TipToastDialog;
import us.zoom.proguard.ToastTipInfo;
import us.zoom.proguard.TranscriptionRequest;
import us.zoom.videomeetings.R;

/**
 * This is a dialog UI proxy to show/dismiss dialog.
 */
public class ConfDialogUIProxy extends BaseConfUIProxy {
    /**
     * Progress dialog shown while a host key is being verified; null means none is tracked.
     * showVerifyHostKeyDialog builds one only while this is null. The cancel listener and
     * dismissVerifyHostKeyDialog set it back to null, so the next request builds a fresh dialog.
     */
    @Nullable
    private ProgressDialog verifyHostKeyDialog = null;
    /**
     * Built once by showUnableToRecordDialog and then only shown again, never rebuilt.
     * handleSilentView dismisses it and sets it to null when it is showing, so the next request
     * after that builds a new one.
     */
    @Nullable
    private ZMAlertDialog recordErrorDialog;
    /**
     * Holds at most one tracked alert per type. showAlertDialog removes and dismisses the entry
     * for a type before it stores the new dialog, and dismissAlertDialog removes the entry and
     * closes it.
     */
    public HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap<ZmAlertDialogType, ZMAlertDialog>();
    /**
     * Keeps the same one-per-type rule for dialog fragments, through showDialogFragment.
     * handleSilentView removes and dismisses the recording reminder entry.
     */
    public HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();
    /**
     * Built on first use by showStartVideoDialog and reused after that, so the title stays the one
     * given when it was built until handleSilentView sets the field back to null.
     */
    @Nullable
    public ZMAlertDialog startVideoDialog;

    @Override
    public void setActivity(@NonNull ZMActivity activity) {
        // The base class call runs before any observer is registered, and every register method
        // below builds its own observer map for this same activity and hands it to confLiveData.
        super.setActivity(activity);
        registerTipObservers(activity);
        registerArchiveErrorObserver(activity);
        registerDialogObservers(activity);
        registerCmdObservers(activity);
        registerSceneObservers(activity);
        registerConfLiveObservers(activity);
        registerUiCmdObservers(activity);
    }

    private void registerUiCmdObservers(@NonNull ZMActivity activity) {
        // Observers keyed by UI command type. Each observer reports a null payload through
        // ZmExceptionDumpUtils and then returns, so a missing value does not reach the handlers if
        // that report call returns normally.
        HashMap<ZmConfUICmdType, Observer> cmdTypeObserverHashMap = new HashMap<>();

        cmdTypeObserverHashMap.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEventParam>() {
            @Override
            public void onChanged(PtCommonEventParam ptCommonEventParam) {
                if (ptCommonEventParam == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                    return;
                }
                handlePtCommonEvent(ptCommonEventParam);
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                ZMActivity activity = getActivity();
                if (type != null && activity != null) {
                    MeetingUtil.onMyAudioStatusChanged(activity, type.intValue());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_STATUS_CHANGED");
                }
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_VIEW_ONLY_TALK_CHANGED");
                    return;
                }
                // Only the value 30 shows the allow-talk dialog; any other value dismisses it. For
                // example, 30 shows the dialog and 31 closes it.
                showAllowTalkDialog((type == 30));
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needRegister) {
                if (needRegister == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_WEBINAR_NEED_REGISTER");
                    return;
                }
                // true leads to the login dialog or the join dialog, and false leads to the
                // screen-name dialog, as chosen in handleHostLoginState.
                handleHostLoginState(needRegister);
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<BackstageStateInfo>() {
            @Override
            public void onChanged(BackstageStateInfo stateInfo) {
                if (stateInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                    return;
                }

                // Acts only on a successful leave. A join result returns here, and so does any
                // failed result. After a successful leave, the recording disclaimer is shown when
                // RecordMgr asks for one.
                if (stateInfo.isJoin() || !stateInfo.isSuccess()) {
                    return;
                }
                // getRecordMgr can give null, and the check below keeps the reminder from being
                // shown in that case.
                RecordMgr recordMgr = ConfInstMgr.getInstance().getDefaultConfInst().getRecordMgr();
                if (recordMgr != null && recordMgr.needPromptRecordingDisclaimer()) {
                    showDialogFragment(new DialogFragmentParam(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, null));
                }
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.CHANGE_WEBINAR_ROLE_RECEIVE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAllowTalk) {
                FragmentActivity fragmentActivity = getActivity();
                // The Boolean is only checked for null, so true and false both show the panelist
                // prompt.
                if (isAllowTalk == null || fragmentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CHANGE_WEBINAR_ROLE_RECEIVE");
                    return;
                }
                PromptToPanelistDialog.showPromptDialog(fragmentActivity.getSupportFragmentManager());
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING, new Observer<Integer>() {
            @Override
            public void onChanged(Integer freeMeetingDuration) {
                FragmentActivity activity = getActivity();
                if (freeMeetingDuration == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPGRADE_THIS_FREE_MEETING");
                    return;
                }
                // The duration reaches the upgrade dialog unchanged, as an int.
                UpgradeFreeMeetingDialog.show(activity.getSupportFragmentManager(), freeMeetingDuration.intValue());
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.PT_INVITATION_SENT, new Observer<String>() {
            @Override
            public void onChanged(String number) {
                ZMActivity activity = getActivity();
                if (number == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_INVITATION_SENT");
                    return;
                }
                // showWaitingToJoinTip checks the activity again itself; the check here also
                // reports a null activity. An empty number passes this check but shows no tip.
                showWaitingToJoinTip(number);
            }
        });

        cmdTypeObserverHashMap.put(ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION, new Observer<AudioMergeInfo>() {
            @Override
            public void onChanged(AudioMergeInfo audioMergeInfo) {
                if (audioMergeInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HOST_BIND_TEL_NOTIFICATION");
                    return;
                }
                // The merge info carries the operator and target handles, and showAudioMergeTip
                // shows a tip only when the target is the local user.
                showAudioMergeTip(audioMergeInfo);
            }
        });


        confLiveData.addConfUICmdObservers(activity, activity, cmdTypeObserverHashMap);
    }

    private void registerSceneObservers(@NonNull ZMActivity activity) {
        HashMap<ZmSceneLiveDataType, Observer> scenceObservers = new HashMap<ZmSceneLiveDataType, Observer>();
        // When the scene changes, this closes the bandwidth-limit video alert if the current scene
        // or the scene being switched to is a drive scene.
        scenceObservers.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                if (x == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                // getViewModel is handed getActivity(), which may be null; a missing model is
                // reported and the handler returns.
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                SceneUiState sceneUiState = sceneViewModel.getSceneUiState();
                ZmSceneUIInfo targetSceneUIInfo = sceneUiState.getTargetSceneInfo();
                // Either condition is enough: the UI is already in a drive scene, or a target
                // exists and is a drive scene. A null target with a non-drive current scene leaves
                // the alert open.
                if (sceneUiState.isInDriveScene() || (targetSceneUIInfo != null && targetSceneUIInfo.isDriveScene())) {
                    dismissAlertDialog(ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO);
                }
            }
        });
        confLiveData.addSceneObservers(activity, activity, scenceObservers);
    }

    /**
    * Observers for user commands.
    */
    private void registerTipObservers(@Nullable ZMActivity activity) {
        // Observers keyed by integer user-command numbers rather than enum values; the strings in
        // the null reports and the requireNonNull calls serve as labels for each case.
        SparseArray<Observer> tipObserver = new SparseArray<Observer>();
        tipObserver.put(76, new Observer<String>() {
            @Override
            public void onChanged(String userName) {
                ZMActivity activity = getActivity();
                // The toast appears only when both a name and an activity are present. Its
                // vertical offset comes from ConfCcOptionViewModel, and without that model the
                // toast is skipped without any report.
                if (userName != null && activity != null) {
                    String tip = activity.getString(R.string.zm_msg_video_xxx_will_start_video_later, userName);
                    ConfCcOptionViewModel optionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfCcOptionViewModel.class.getName());
                    if (optionViewModel == null) {
                        return;
                    }
                    ZMToast.show(activity.getApplicationContext(), tip, 1, null, 0, optionViewModel.getToastInfo().getYOffset());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_PARTICIPANT_UNMUTE_LATE");
                }
            }
        });

        tipObserver.put(94, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                // requireNonNull throws NullPointerException, with the label as its message, on a
                // null message. This differs from the report-and-return pattern used elsewhere.
                Objects.requireNonNull(cmdMessage, "CMD_USER_PROMPT_RECLAIM_HOST");
                reclaimHostTip(cmdMessage.getUserId());
            }
        });

        tipObserver.put(46, new Observer<CmdMessage>() {
            /**
             * Some people in  conference change their names.
             * @param cmdMessage cmdMessage
             */
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                Objects.requireNonNull(cmdMessage, "CMD_USER_NAME_CHANGED");
                ZMLog.d(getProxyName(), "CMD_USER_NAME_CHANGED");
                ConfLogUtil.log("CMD_USER_NAME_CHANGED");
                // Only a change to the local user's own name leads to a tip; a change by anyone
                // else is logged and dropped.
                if (MeetingUtil.isMyself(cmdMessage.getConfInstType(), cmdMessage.getUserId())) {
                    ZMActivity activity = getActivity();
                    CmmUser user = ConfInstMgr.getInstance().getDefaultConfInst().getUserById(cmdMessage.getUserId());

                    // No tip appears in view-only meetings, or when the user or the activity
                    // cannot be found.
                    if (user != null && activity != null && !MeetingUtil.isViewOnlyMeeting()) {
                        // The tip appears only when the current screen name differs from the
                        // temporary name held in ConfDataHelper. After the tip is shown, that
                        // temporary name is cleared.
                        if (!ZmStringUtils.isSameString(ConfDataHelper.getInstance().getTempScreenName(), user.getScreenName())) {
                            String tip = activity.getString(R.string.zm_tip_title_name_is_changed_338890, ZmStringUtils.safeString(user.getScreenName()));
                            TipInfo info = new TipInfo.Builder(TipMessageType.TIP_CHANGE_NAME.name())
                                    .setMessageAndAccText(tip)
                                    .build();
                            TipDialogUtils.showTipInfo(activity.getSupportFragmentManager(), info);
                            ConfDataHelper.getInstance().setTempScreenName("");
                        }
                    }


                }
            }
        });
        confLiveData.addUserCmdObservers(activity, activity, tipObserver);
    }

    private void registerArchiveErrorObserver(@NonNull ZMActivity activity) {
        HashMap<ZmConfDialogLiveDataType, Observer> dialogObservers = new HashMap<>();
        // Archive errors have their own registration method, but they go into the same conf-dialog
        // observer channel that registerDialogObservers uses.
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG, new Observer<TimedFlag>() {
            @Override
            public void onChanged(TimedFlag timedFlag) {
                Objects.requireNonNull(timedFlag, "SHOW_ARCHIVE_ERROR_DIALOG");
                // The immediate flag and the error value decide in showArchiveTip whether any tip
                // appears at all.
                showArchiveTip(timedFlag.isImmediate(), timedFlag.getError());
            }
        });
        confLiveData.addConfDialogObservers(activity, activity, dialogObservers);
    }

    private void registerDialogObservers(@NonNull ZMActivity activity) {
        // Dialog observers keyed by ZmConfDialogLiveDataType. They are all collected in one map,
        // which is registered once at the end of this method.
        HashMap<ZmConfDialogLiveDataType, Observer> dialogObservers = new HashMap<>();

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_TOAST_TIP, new Observer<ToastTipInfo>() {
            @Override
            public void onChanged(ToastTipInfo toastTipInfo) {
                FragmentActivity fragmentActivity = getActivity();
                if (toastTipInfo == null || fragmentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_TOAST_TIP");
                    return;
                }
                TipToastDialog.showToastTip(fragmentActivity.getSupportFragmentManager(), toastTipInfo);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_RAISE_HAND_TIP, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // A null message is the signal to hide the raise-hand tip, not an error. A
                // non-null message shows the tip.
                if (message == null) {
                    dismissTipFragment();
                    return;
                }
                showTipMessage(message);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer reason) {
                FragmentActivity activity = getActivity();
                if (activity == null || reason == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_START_FAILED");
                    return;
                }
                // The reason is passed unchanged to AlertDialogHelper, together with true.
                AlertDialogHelper.showShareStartFailed(activity, activity.getSupportFragmentManager(), reason, true);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP, new Observer<TipInfo>() {
            @Override
            public void onChanged(TipInfo tipInfo) {
                FragmentActivity fragmentActivity = getActivity();
                if (tipInfo == null || fragmentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_NORMAL_MESSAGE_TIP");
                    return;
                }
                TipDialogUtils.showTipInfo(fragmentActivity.getSupportFragmentManager(), tipInfo);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_POLLING_RETRIEVE_DOC_FAILED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pollingId) {
                if (pollingId == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_POLLING_RETRIEVE_DOC_FAILED");
                    return;
                }
                // The id is formatted into the alert title. The new alert replaces any earlier
                // alert of the same type.
                showPollingReadDocFailed(pollingId.intValue());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG, new Observer<ZMSwitchCallConfIntentWrapper>() {
            @Override
            public void onChanged(ZMSwitchCallConfIntentWrapper wrapper) {
                FragmentActivity fragmentActivity = getActivity();
                if (wrapper == null || fragmentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_SWITCH_CALL_DIALOG");
                    return;
                }
                // A new dialog is made for each event. Its arguments carry the wrapper's screen
                // name, URL action and two flags under the four keys shown, and the dialog is
                // tagged with its class name.
                ConfAppAccessDialog confAppAccessDialog = new ConfAppAccessDialog();
                Bundle b = new Bundle();
                b.putString("screenName", wrapper.getmScreenName());
                b.putString("urlAction", wrapper.getmUrlAction());
                b.putBoolean("isStart", wrapper.isStart());
                b.putBoolean("confidence", wrapper.isConfidence());
                confAppAccessDialog.setArguments(b);
                confAppAccessDialog.show(fragmentActivity.getSupportFragmentManager(), ConfAppAccessDialog.class.getName());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_NEW_INCOMING_CALL_DIALOG, new Observer<PTAppProtos.InvitationItem>() {
            @Override
            public void onChanged(PTAppProtos.InvitationItem invitationItem) {
                ZMActivity activity = getActivity();
                if (invitationItem == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_NEW_INCOMING_CALL_DIALOG");
                    return;
                }

                // Paired with HIDE_NEW_INCOMING_CALL_DIALOG, which dismisses by number through the
                // same DialogDismissConsumer.
                DialogDismissConsumer.show(activity, invitationItem);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CANNOT_UNMUTE_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CANNOT_UNMUTE_DIALOG");
                    return;
                }
                CannotUnmuteDialog.show(activity.getSupportFragmentManager());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CMR_FULL_STORAGE_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CMR_FULL_STORAGE_DIALOG");
                    return;
                }
                // A new dialog is built for every event and tagged with its class name, so nothing
                // here stops several from stacking.
                CmrFullStorageDialog dialog = new CmrFullStorageDialog();
                dialog.show(activity.getSupportFragmentManager(), CmrFullStorageDialog.class.getName());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE");
                    return;
                }
                // The Boolean is only checked for null, and each event builds a new error alert.
                showRecordStartError();
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED_USING_TOAST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_START_CAMERA_FAILED");
                    return;
                }
                // Toast form of the camera failure. It is skipped when ConfCcOptionViewModel is
                // missing, because the toast's vertical offset is read from that model.
                ConfCcOptionViewModel optionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfCcOptionViewModel.class.getName());
                if (optionViewModel == null) {
                    return;
                }
                ZMToast.show(activity.getApplicationContext(), activity.getString(R.string.zm_alert_start_camera_failed_title), 1, null, 0, optionViewModel.getToastInfo().getYOffset());
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                if (x == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_START_CAMERA_FAILED");
                    return;
                }
                // The dialog form goes through the permission check first. It asks for camera
                // permission when the permission is missing, and otherwise shows the failure
                // dialog.
                requestCameraPermission();
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CANNOT_START_VIDEO_DIALOG, new Observer<Integer>() {
            @Override
            public void onChanged(Integer reason) {
                FragmentActivity activity = getActivity();
                if (reason == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CANNOT_START_VIDEO_DIALOG");
                    return;
                }
                CannotStartVideoDialog.show(activity.getSupportFragmentManager(), reason.intValue());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT, new Observer<DialogFragmentParam>() {
            @Override
            public void onChanged(DialogFragmentParam param) {
                if (param == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_DIALOG_FRAGMENT");
                    return;
                }
                // Generic entry point: the type inside the param picks which fragment
                // showDialogFragment opens.
                showDialogFragment(param);
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_ALERT_DIALOG, new Observer<AlertDialogParam>() {
            @Override
            public void onChanged(AlertDialogParam param) {
                if (param == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ALERT_DIALOG");
                    return;
                }
                // The param bundles a ready builder and a type, and showAlertDialog keeps one
                // dialog per type.
                showAlertDialog(param);
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.HIDE_NEW_INCOMING_CALL_DIALOG, new Observer<Long>() {
            @Override
            public void onChanged(Long x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HIDE_NEW_INCOMING_CALL_DIALOG");
                    return;
                }
                // The Long is passed as the number by which the call dialog is dismissed.
                DialogDismissConsumer.dismiss(activity, x.longValue());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_REAL_NAME_CONFIRM_DIALOG");
                    return;
                }
                RealNameConfirmHelper.show(activity);
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ALERT_FREE_MEETING_DIALOG");
                    return;
                }
                // The Boolean value itself is passed on to FreeMeetingDialogHelper.
                FreeMeetingDialogHelper.show(activity.getSupportFragmentManager(), x);

            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_PAYER_REMINDER_DIALOG");
                    return;
                }
                // The Boolean becomes the third flag of PayerReminderDialog.
                showPayerReminderDialog(x);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CONF_NOHOST_DIALOG, new Observer<Long>() {
            @Override
            public void onChanged(Long x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CONF_NOHOST_DIALOG");
                    return;
                }
                // The Long is formatted into the no-host message, and the dialog is tagged with
                // the MessageDialogFragment class name.
                MessageDialogFragment dialog = MessageDialogFragment
                        .newInstance(activity.getString(R.string.zm_msg_conf_no_host, x));
                dialog.show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CLOSE_OTHER_MEETING_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CLOSE_OTHER_MEETING_DIALOG");
                    return;
                }

                CloseOtherMeetingDialog.show(activity.getSupportFragmentManager());
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CONF_KMS_KEY_NOT_READY_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                if (x == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CONF_KMS_KEY_NOT_READY_DIALOG");
                    return;
                }
                // Uses the single recordErrorDialog, so repeated events bring up only one dialog.
                showUnableToRecordDialog();
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG, new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                if (tag == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_WAITING_DIALOG");
                    return;
                }
                // The tag given here is the one HIDE_WAITING_DIALOG must send to remove this
                // waiting dialog again.
                showWaitingDialog(tag);
            }
        });


        dialogObservers.put(ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG, new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                if (tag == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HIDE_WAITING_DIALOG");
                    return;
                }
                // Looks up the fragment that SHOW_WAITING_DIALOG created under the same tag.
                dismissFragmentByTag(tag);
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_VERIFY_HOST_KEY_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                if (x == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_VERIFY_HOST_KEY_DIALOG");
                    return;
                }
                // Does nothing when a verify dialog is already being tracked.
                showVerifyHostKeyDialog();
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CONF_ALLOW_TALK_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_VERIFY_HOST_KEY_DIALOG");
                    return;
                }
                // Uses the same helper as MY_VIEW_ONLY_TALK_CHANGED, but the Boolean drives it
                // directly: true shows the dialog and false dismisses it.
                showAllowTalkDialog(x.booleanValue());
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO, new Observer<String>() {
            @Override
            public void onChanged(String info) {
                // There is no null check here, because showAudioMessageDialog returns without
                // showing anything when the text is null.
                showAudioMessageDialog(info);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_CALL_ROOM_FAIL, new Observer<RoomDeviceItem>() {
            @Override
            public void onChanged(RoomDeviceItem item) {
                if (item == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CALL_ROOM_FAIL");
                    return;
                }

                showCallRoomFailed(item);
            }
        });

        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean param) {
                ZMActivity activity = getActivity();
                if (param == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG");
                    return;
                }
                // Shows one request dialog for each pending request and then clears the list that
                // getPendingRequests returned. Without the view model nothing is shown.
                LiveTranscriptionViewModel liveTranscriptionViewModel = (LiveTranscriptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, LiveTranscriptionViewModel.class.getName());
                if (liveTranscriptionViewModel != null) {
                    List<TranscriptionRequest> requests = liveTranscriptionViewModel.getPendingRequests();
                    for (TranscriptionRequest request : requests) {
                        TranscriptionRequestDialog.show(activity, request);
                    }
                    // The list is cleared only after the loop has finished, never while it is
                    // being iterated.
                    requests.clear();
                }
            }
        });
        dialogObservers.put(ZmConfDialogLiveDataType.SHOW_ASK_START_VIDEO_DLG, new Observer<Integer>() {
            @Override
            public void onChanged(Integer title) {
                if (title == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ASK_START_VIDEO_DLG");
                    return;
                }
                // The Integer is the title resource for the start-video dialog. It takes effect
                // only when the dialog is first built.
                showStartVideoDialog(title.intValue());
            }
        });
        confLiveData.addConfDialogObservers(activity, activity, dialogObservers);
    }


    private void registerConfLiveObservers(@NonNull ZMActivity activity) {
        // Observers for conference state changes such as video start, view mode and temporary
        // tips.
        HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.MY_VIDEO_STARTED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity confActivity = getActivity();
                if (x == null || confActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_VIDEO_STARTED");
                    return;
                }

                // Hands the activity and 1 to the virtual background manager's forced-background
                // tip check.
                ZmVirtualBackgroundMgr.getInstance().checkShowForceVBTips(confActivity, 1);
            }
        });
        observers.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode x) {
                ZMActivity confActivity = getActivity();
                if (x == null || confActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                    return;
                }
                // Only SILENT_VIEW leads to dismissals in handleSilentView; any other mode leaves
                // the dialogs alone.
                handleSilentView(x);
            }
        });

        observers.put(ZmConfLiveDataType.DISMISS_TEMP_TIPS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity confActivity = getActivity();
                if (x == null || confActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DISMISS_TEMP_TIPS");
                    return;
                }
                // Closes the co-host status, alert helper and share permission dialogs in one go.
                dismissAllDialogs();
            }
        });
        confLiveData.addConfLiveDataObservers(activity, activity, observers);
    }

    private void registerCmdObservers(@NonNull ZMActivity activity) {
        // Observers keyed by integer conference-command numbers; the strings in the null reports
        // serve as labels for each case.
        SparseArray<Observer> cmdObservers = new SparseArray<>();
        cmdObservers.put(178, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean exist) {
                if (exist == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_REMOTE_ADMIN_EXIST_STATUS_CHANGED");
                    return;
                }
                // The payload is only checked for null. updateRemoteAdminTip reads the real state
                // from the conference status, and true lets it show the admin-left tip.
                updateRemoteAdminTip(true);
            }
        });

        cmdObservers.put(203, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ASSISTANT_ADMIN_EXIST_STATUS_CHANGED");
                    return;
                }
                // As in the remote-admin case, the current state is read from the conference
                // status rather than taken from the payload.
                updateAssistantAdminTip();
            }
        });

        cmdObservers.put(37, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUTO_SHOW_AUDIO_SELECTION_DLG");
                    return;
                }

                // Stops if the audio selection has already been handled. Otherwise it shows the
                // selection only when the conference context has auto-showing of the join-audio
                // dialog turned on.
                if (MeetingUtil.isAudioSelectionHandled(0, activity)) {
                    return;
                }
                IDefaultConfContext context = ConfInstMgr.getInstance().getConfContext();
                if (context != null) {
                    boolean enabled = context.isAutoShowJoinAudioDialogEnabled();
                    if (enabled) {
                        // The model is looked up under the ConfViewModel class name and cast to
                        // AudioConfPipModel, so the provider has to hold that type under that key.
                        AudioConfPipModel audioConfPipModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
                        if (audioConfPipModel != null) {
                            audioConfPipModel.showAudioSelection();
                        }
                    }
                }

            }
        });

        cmdObservers.put(182, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean update) {
                if (update == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_E2E_SECURITY_CODE_CHANGED");
                    return;
                }
                // Refreshes an open verify-code sheet and may show the E2E code dialog.
                updateE2ESecurityCode();
            }
        });

        cmdObservers.put(219, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                if (x == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_MODE_ENDING");
                    return;
                }
                // Shows either a short tip or the focus-mode dialog, as decided in
                // showFocusModeEndingTip.
                showFocusModeEndingTip();
            }
        });

        cmdObservers.put(49, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity fragmentActivity = getActivity();
                if (x == null || fragmentActivity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CMR_START_TIMEOUT");
                    return;
                }
                // The OK button has an empty listener and only closes the dialog. Sending the
                // alert through showAlertDialog with CMR_TIMEOUT_MESSAGE replaces an earlier
                // timeout alert instead of stacking a second one.
                ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragmentActivity)
                        .setTitle(R.string.zm_record_msg_start_cmr_timeout)
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setCancelable(true);
                AlertDialogParam param = new AlertDialogParam(builder, ZmAlertDialogType.CMR_TIMEOUT_MESSAGE);
                showAlertDialog(param);
            }
        });


        cmdObservers.put(90, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_REMINDER_RECORDING");
                    return;
                }
                // The same recording reminder that follows a backstage leave; showDialogFragment
                // skips it in view-only meetings.
                showDialogFragment(new DialogFragmentParam(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG, null));
            }
        });
        cmdObservers.put(84, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean thirdTimePayRemind) {
                FragmentActivity activity = getActivity();
                if (thirdTimePayRemind == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_THIRDTIME_PAY_REMIND");
                    return;
                }
                // true shows the pay warning, and false shows the payer reminder with third set to
                // false.
                if (thirdTimePayRemind) {
                    PayWarningDialog.show(activity.getSupportFragmentManager());
                } else {
                    showPayerReminderDialog(false);
                }
            }
        });
        cmdObservers.put(86, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_MEETING_UPGRADED");
                    return;
                }
                // The flag is passed as isOriginalHost and picks between two of the messages in
                // handleMeetingUpgraded.
                handleMeetingUpgraded(b.booleanValue());
            }
        });

        cmdObservers.put(116, new Observer<Long>() {
            @Override
            public void onChanged(Long status) {
                ZMActivity activity = getActivity();
                if (status == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_CALL_OUT_STATUS_CHANGED");
                    return;
                }
                // Passes 1, the activity and the status to MeetingUtil.
                MeetingUtil.onCallOutStatusChanged(1, activity, status.longValue());
            }
        });


        cmdObservers.put(8, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_READY");
                    return;
                }
                // Calls RealNameAuthDialog.dismissWithOrientation with true when this command
                // arrives.
                RealNameAuthDialog.dismissWithOrientation(activity, true);
            }
        });


        cmdObservers.put(118, new Observer<Long>() {
            @Override
            public void onChanged(Long userId) {
                ZMActivity activity = getActivity();
                if (userId == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VERIFY_HOSTKEY_STATUS");
                    return;
                }
                // Closes the verify progress dialog first; a non-zero id then shows the confirm
                // prompt.
                handleHostKeyStatus(userId.longValue());
            }
        });

        cmdObservers.put(25, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                ZMActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NOT_SUPPORT_ANNOTATION_JOINED");
                    return;
                }
                // Builds a new alert for each event.
                showNonAnnotationDialog();
            }
        });
        cmdObservers.put(38, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity activity = getActivity();
                if (x == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUTO_SHOW_SHARE_PRONOUNS_DLG");
                    return;
                }
                SharePronounsDialog.show(activity.getSupportFragmentManager());
            }
        });
        cmdObservers.put(39, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean x) {
                FragmentActivity activity = getActivity();
                // Unlike the others, this observer never reads x. A null activity makes
                // requireNonNull throw NullPointerException instead of being reported and skipped.
                Objects.requireNonNull(activity, "CMD_AUTO_SHOW_DEVICE_WIZARD");
                ZMLog.i(getProxyName(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
                DeviceTestActionSheet.show(activity.getSupportFragmentManager());
            }
        });

        confLiveData.addConfCmdObservers(activity, activity, cmdObservers);
    }


    private void showJoinConfDialog() {
        // Shows a new join dialog tagged with its class name when an activity and a fragment
        // manager are present.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            JoinConfDialog dialog = new JoinConfDialog();
            dialog.show(fm, JoinConfDialog.class.getName());
        }
    }

    private void showScreenNameDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            // Name and email come from the conference context first. An empty or missing value
            // falls back to the stored preference under screen_name or email, with a blank
            // default.
            IDefaultConfContext context = ConfInstMgr.getInstance().getConfContext();
            String myName = null;
            String myEmail = null;
            if (context != null) {
                myName = context.getMyScreenName();
                myEmail = context.getMyEmail();
            }
            if (ZmStringUtils.isEmptyOrNull(myName)) {
                myName = PreferenceUtil.readStringValue("screen_name", "");
            }
            if (ZmStringUtils.isEmptyOrNull(myEmail)) {
                myEmail = PreferenceUtil.readStringValue("email", "");
            }
            ScreenNameDialog.show(fm, myName, myEmail);
        }
    }

    private void handleMeetingUpgraded(boolean isOriginalHost) {
        // The isOriginalHost flag is logged before any dialog work, so it appears in the log even
        // when no activity is present.
        ZMLog.i(getProxyName(), "onConfMeetingUpgraded isOriginalHost=%b", isOriginalHost);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // Closes the free-meeting, pay-warning and upgrade dialogs first, so none of them remains
        // on screen under the result message.
        FreeMeetingDialogHelper.dismiss(fm);
        PayWarningDialog.dismiss(fm);
        UpgradeFreeMeetingDialog.dismiss(fm);
        IDefaultConfContext context = ConfInstMgr.getInstance().getConfContext();
        // Picks the message: canUpgradeThisFreeMeeting true gives the upgrade-success text.
        // Otherwise isOriginalHost chooses between the paid-meeting-start reminder and the
        // host-paid reminder. Each message uses its own tag, and a null context goes to the
        // isOriginalHost choice.
        if (null != context && context.canUpgradeThisFreeMeeting()) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment
                    .newInstanceWithTitle(R.string.zm_msg_upgrade_free_meeting_success_15609,
                            R.string.zm_msg_host_paid_title);
            messageDialogFragment.show(fm,
                    "SimpleMessageDialog.msg_conf_free_meeting_start_reminder");
        } else {
            if (isOriginalHost) {
                MessageDialogFragment messageDialogFragment = MessageDialogFragment
                        .newInstanceWithTitle(R.string.zm_msg_conf_paid_meeting_start_reminder,
                                R.string.zm_msg_host_paid_title);
                messageDialogFragment.show(fm,
                        "SimpleMessageDialog.msg_conf_paid_meeting_start_reminder");
            } else {
                MessageDialogFragment messageDialogFragment = MessageDialogFragment
                        .newInstanceWithTitle(R.string.zm_msg_conf_host_paid_reminder, R.string.zm_msg_host_paid_title);

                messageDialogFragment.show(fm,
                        "SimpleMessageDialog.msg_conf_host_paid_reminder");
            }
        }
    }

    private void showNonAnnotationDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A new cancelable alert whose OK button does nothing beyond closing it.
        new ZMAlertDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(R.string.zm_alert_non_annotation_joined)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                })
                .create().show();
    }

    private void showFocusModeEndingTip() {
        ZMLog.i(getProxyName(), "onVideoFocusModeEnding");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // true shows a tip for 3000 ms, and false shows FocusModeDialog with 4.
        boolean fromAction = MeetingUtil.shouldShowFocusModeEndingTip();
        if (fromAction) {
            TipDialogUtils.showTip(activity.getSupportFragmentManager(), TipMessageType.TIP_FOCUS_MODE_ENDING.name(), null,
                    activity.getString(R.string.zm_tip_focus_mode_is_ending_293661), 3000L);
        } else {
            FocusModeDialog.show(activity.getSupportFragmentManager(), 4);
        }
    }

    /**
     * show the dialog to notify that the recording privilege is changed
     */
    private void showRecordStartError() {
        // Builds a new alert on each call. The back button closes it, but a touch outside does
        // not.
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        ZMAlertDialog dialog = builder.setTitle(R.string.zm_record_msg_start_cmr_error_5537)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * unable to start the recording
     */
    private void showUnableToRecordDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dialog is built once and then shown again only when hidden, so repeated events never
        // stack copies. It is not cancelable, so only OK closes it.
        if (recordErrorDialog == null) {
            recordErrorDialog = new ZMAlertDialog.Builder(activity)
                    .setVerticalOptionStyle(true)
                    .setMessage(R.string.zm_msg_unable_to_record_114474)
                    .setTitle(R.string.zm_title_unable_to_record_114474)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
            recordErrorDialog.show();
        } else if (!recordErrorDialog.isShowing()) {
            recordErrorDialog.show();
        }
    }

    /**
     * 展示 Verify host key 的弹窗
     */
    public void showVerifyHostKeyDialog() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        // Guards against a second progress dialog while one is already tracked.
        if (verifyHostKeyDialog != null) {
            return;
        }
        verifyHostKeyDialog = new ProgressDialog(context);
        verifyHostKeyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field on cancel lets a later request build a new dialog.
                verifyHostKeyDialog = null;
            }
        });
        verifyHostKeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyHostKeyDialog.setMessage(context
                .getString(R.string.zm_msg_verifying_hostkey));
        // The back button cancels the dialog and, through the listener, clears the field; a touch
        // outside does not.
        verifyHostKeyDialog.setCanceledOnTouchOutside(false);
        verifyHostKeyDialog.setCancelable(true);
        verifyHostKeyDialog.show();
    }


    private void reclaimHostTip(long userId) {
        ZMLog.i(getProxyName(), "sinkReclaimHost, userId=%d", userId);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Hands the reclaim-host UI to ConfActivityHelper together with the user id.
        ConfActivityHelper.showReclaimHostDialog(userId, activity.getSupportFragmentManager());
    }

    private void showTipMessage(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Shows the raise-hand tip with 0 as its last argument.
        RaiseHandTip.show(activity.getSupportFragmentManager(), message, 0);
    }

    private void dismissTipFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Dismisses the tip only when it is actually shown.
        if (fm != null && RaiseHandTip.isShown(fm)) {
            RaiseHandTip.dismiss(fm);
        }
    }


    private void updateRemoteAdminTip(boolean showTip) {
        // Silent mode suppresses both the admin dialog and the admin-left tip; a missing current
        // user counts as not silent.
        CmmUser myUser = app.dispatch7.CurrentUserHolder.getMyself();
        boolean inSilentMode = myUser != null && myUser.inSilentMode();
        if (inSilentMode) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IDefaultConfStatus status = ConfInstMgr.getInstance().getConfStatus();
        boolean remoteAdminExist = false;
        if (status != null) {
            remoteAdminExist = status.isRemoteAdminExisting();
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // With an admin present, the admin role dialog is shown. With no admin and showTip true,
        // that dialog is closed and the admin-left tip is shown for 3000 ms, unless a tip of that
        // name is already up. A missing status counts as no admin.
        if (remoteAdminExist) {
            ConfRoleDialogHelper.show(fm, "admin");
        } else if (showTip) {
            ConfRoleDialogHelper.dismiss(fm, "admin");
            TipMessageType tipType = TipMessageType.TIP_REMOTE_ADMIN_LEFT;
            if (!ZMTipFragment.isTipShown(tipType.name())) {
                TipDialogUtils.showTip(activity.getSupportFragmentManager(), tipType.name(),
                        null, activity.getString(R.string.zm_msg_meeting_remote_admin_leave_113385), 3000L);
            }
        }
    }

    private void updateAssistantAdminTip() {
        // Reads the conference status before checking the activity and does no silent-mode check.
        // A missing status counts as no assistant admin, which leads to the dismiss-and-tip
        // branch.
        boolean assistantAdminExist = false;
        IDefaultConfStatus status = ConfInstMgr.getInstance().getConfStatus();
        if (status != null) {
            assistantAdminExist = status.isAssistantAdminExisting();
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (assistantAdminExist) {
            ConfRoleDialogHelper.show(activity.getSupportFragmentManager(), "assistant");
        } else {
            ConfRoleDialogHelper.dismiss(activity.getSupportFragmentManager(), "assistant");
            TipMessageType tipType = TipMessageType.TIP_ASSISTANT_LEFT;
            if (!ZMTipFragment.isTipShown(tipType.name())) {
                TipDialogUtils.showTip(activity.getSupportFragmentManager(), tipType.name(), null,
                        activity.getString(R.string.zm_remote_assistant_leave_304234), 3000L);
            }
        }
    }

    private void requestCameraPermission() {
        ZMActivity activity = getActivity();
        // A null activity also fails instanceof, so this throws ClassCastException for a null
        // activity as well as for any other activity type.
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            throw new ClassCastException(app.helpers.BuilderAppender.concat("activity =", activity));
        }
        ZmBaseConfPermissionActivity permissionActivity = (ZmBaseConfPermissionActivity) activity;
        // Without camera permission, a request is made with code 1015 and 500L. With the
        // permission already held, the simple failure dialog is shown instead.
        if (!ZmPermissionUtils.hasPermission(permissionActivity, "android.permission.CAMERA")) {
            permissionActivity.requestPermission("android.permission.CAMERA", 1015, 500L);
        } else {
            DialogUtils.showSimpleDialog(permissionActivity, R.string.zm_alert_start_camera_failed_title,
                    R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
        }
    }

    private void showPayerReminderDialog(boolean third) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Creates a new instance on each call, tagged with its class name.
        PayerReminderDialog dialog = PayerReminderDialog.newInstance(third);
        dialog.show(activity.getSupportFragmentManager(), PayerReminderDialog.class.getName());
    }

    private void showWaitingDialog(@NonNull String tag) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // The tag is passed on so that dismissFragmentByTag can find this dialog later.
        app.drawing.ParameterChecker.show(R.string.zm_msg_waiting, true, fm, tag);
    }

    private void dismissAllDialogs() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // All three dismiss calls share this fragment manager, which is not checked for null here.
        CoHostStatusDialog.dismiss(fm);
        AlertDialogHelper.dismiss(fm);
        SharePermissionAlertDialog.dismiss(fm);
    }

    private void dismissFragmentByTag(@NonNull String tag) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // The fragment under the tag has to be a ZMDialogFragment, or the cast throws
        // ClassCastException. dismissAllowingStateLoss lets the dismissal go through even after
        // the activity has saved its state.
        ZMDialogFragment dialogFragment = (ZMDialogFragment) fm.findFragmentByTag(tag);
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    private void showCallRoomFailed(@NonNull RoomDeviceItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Removes any toast tip so the failure alert is shown on its own.
        TipToastDialog.dismiss(activity.getSupportFragmentManager());
        new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.zm_sip_callout_failed_27110)
                .setMessage(R.string.zm_msg_call_back_103311)
                .setPositiveButton(R.string.zm_lbl_context_menu_call_back,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Call back first shows the waiting tip for the device name, then
                                // broadcasts an event with 2 and a parameter built from the device
                                // address and the item type.
                                showWaitingToJoinTip(item.getDevice().getDisplayName());
                                CallOutRoomParam param = new CallOutRoomParam(item.getDevice().getAddress(), item.getType());
                                ZmPtBroadCastReceiver.sendEvent(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(2, param));
                            }
                        })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create().show();
    }

    private void showWaitingToJoinTip(@Nullable String target) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null or empty target shows nothing. Otherwise the tip gets 0L as its duration and the
        // current drive-scene flag.
        if (!ZmStringUtils.isEmptyOrNull(target)) {
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("PT_INVITATION_SENT");
                return;
            }
            TipToastDialog.showTip(activity.getSupportFragmentManager(), activity.getString(R.string.zm_msg_conf_waiting_to_join, target),
                    0L, sceneViewModel.getSceneUiState().isInDriveScene());
        }
    }

    private void showStartVideoDialog(int title) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The first call builds and shows the dialog with this title. Later calls only show the
        // existing dialog again if hidden, so it keeps its first title.
        if (startVideoDialog == null) {
            startVideoDialog = new ZMAlertDialog.Builder(activity).setTitle(title)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_start_my_video, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Looks up the model under the PipVideoModelKey class name and casts
                            // it to VideoPipModel; nothing happens when it is missing.
                            VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), PipVideoModelKey.class.getName());
                            if (videoPipModel != null) {
                                videoPipModel.startMyVideo(false);
                            }
                        }
                    }).setNegativeButton(R.string.zm_btn_start_my_video_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Later sends user command 76 with 0L to the default conference, the
                            // same number the tip observer in registerTipObservers is keyed on.
                            ConfInstMgr.getInstance().getDefaultConfInst().handleUserCmd(76, 0L);
                        }
                    }).create();
            startVideoDialog.show();
        } else {
            if (!startVideoDialog.isShowing()) {
                startVideoDialog.show();
            }
        }
    }

    private void showArchiveTip(boolean immediate, long error) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        TipMessageType tipType = TipMessageType.TIP_ARCHIVE_DES;
        // Any archive tip already shown is dismissed first, even when no new one follows.
        if (TipDialogUtils.isTipShown(fm, tipType.name())) {
            TipDialogUtils.dismissTip(activity.getSupportFragmentManager(), tipType.name());
        }
        IDefaultConfStatus status = ConfInstMgr.getInstance().getConfStatus();
        if (status == null) {
            return;
        }

        // Only a failed archive gets a tip. An immediate event whose error is not enabled shows
        // nothing. A non-immediate event shows the tip either way, with isErrorEnabled passed
        // along to ArchiveTipDialog.
        if (status.isMeetingArchivingFailed()) {
            boolean isErrorEnabled = MeetingUtil.isArchiveErrorEnabled(status, error);
            if (!isErrorEnabled && immediate) {
                return;
            }
            String tip = MeetingUtil.getArchiveErrorTip(activity, status, error);
            ArchiveTipDialog.show(activity, error, isErrorEnabled, tip);
        }
    }

    private void handleHostKeyStatus(long userId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The progress dialog closes on every status result, and 0L means no prompt follows.
        dismissVerifyHostKeyDialog();
        if (userId != 0L) {
            ConfirmPromptDialog.show(activity.getSupportFragmentManager());
        }
    }

    private void showAlertDialog(@NonNull AlertDialogParam param) {
        // For example, with two POLLING_RETRIEVE_DOC_FAILED alerts in a row, the first is removed
        // and dismissed and the second is created, shown and stored, so only one stays on screen.
        ZMAlertDialog dialog = alertDialogs.remove(param.getType());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = param.getBuilder().create();
        dialog.show();
        alertDialogs.put(param.getType(), dialog);
    }

    private void dismissAlertDialog(@NonNull ZmAlertDialogType type) {
        ZMAlertDialog dialog = alertDialogs.remove(type);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showAudioMergeTip(@NonNull AudioMergeInfo audioMergeInfo) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Both handles are wrapped as CmmUser objects so their host and co-host roles and names
        // can be read.
        CmmUser user = new CmmUser(audioMergeInfo.getOperatorUserHandle());
        CmmUser targetUser = new CmmUser(audioMergeInfo.getTargetUserHandle());
        // Only the local user, as the one whose audio was merged or separated, gets a tip.
        if (MeetingUtil.isMyself(1, targetUser.getNodeId())) {
            String tipName = "";
            String tipMessage = "";
            // Four cases come from the merged flag combined with the host or co-host role, and
            // host is checked before co-host. An operator with neither role sets no message, so no
            // tip appears.
            if (audioMergeInfo.isMerged() && user.isHost()) {
                tipName = TipMessageType.TIP_AUDIO_MERGED_BY_HOST.name();
                tipMessage = activity.getString(R.string.zm_msg_audio_merged_by_host_116180);
            } else if (audioMergeInfo.isMerged() && user.isCoHost()) {
                tipName = TipMessageType.TIP_AUDIO_MERGED_BY_COHOST.name();
                tipMessage = activity.getString(R.string.zm_msg_audio_merged_by_cohost_116180, user.getScreenName());
            } else if (!audioMergeInfo.isMerged() && user.isHost()) {
                tipName = TipMessageType.TIP_AUDIO_SEPARATED_BY_HOST.name();
                tipMessage = activity.getString(R.string.zm_msg_audio_separate_by_host_116180);
            } else if (!audioMergeInfo.isMerged() && user.isCoHost()) {
                tipName = TipMessageType.TIP_AUDIO_SEPARATED_BY_COHOST.name();
                tipMessage = activity.getString(R.string.zm_msg_audio_separate_by_cohost_116180, user.getScreenName());
            }
            // Shown for 3000 ms unless a tip with the same name is already up.
            if (!"".equals(tipMessage)) {
                if (!ZMTipFragment.isTipShown(tipName)) {
                    TipDialogUtils.showTip(activity.getSupportFragmentManager(), tipName, null, tipMessage, 3000L);
                }
            }
        }
    }

    /**
     * 沉浸式视图
     *
     * @param mode
     */
    private void handleSilentView(ZmConfViewMode mode) {
        // Entering silent view closes the record error dialog, the recording reminder, the
        // start-video dialog and the cannot-start-video dialog. The two fields are cleared only
        // when their dialog was showing; a hidden one is kept for reuse.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mode == ZmConfViewMode.SILENT_VIEW) {
            if (recordErrorDialog != null && recordErrorDialog.isShowing()) {
                recordErrorDialog.dismiss();
                recordErrorDialog = null;
            }
            // The reminder entry is taken out of the map whether or not it was showing.
            ZMDialogFragment fragment = dialogFragments.remove(ZmDialogFragmentType.RECORDING_REMINDER_DIALOG);
            if (fragment != null && fragment.isShowing()) {
                fragment.dismiss();
            }
            if (startVideoDialog != null && startVideoDialog.isShowing()) {
                startVideoDialog.dismiss();
                startVideoDialog = null;
            }

            CannotStartVideoDialog.dismiss(activity.getSupportFragmentManager());
        }
    }

    private void dismissVerifyHostKeyDialog() {
        // Nothing to do when no dialog is tracked.
        if (verifyHostKeyDialog == null) {
            return;
        }
        verifyHostKeyDialog.dismiss();
        verifyHostKeyDialog = null;
    }

    @Override
    @NonNull
    public String getProxyName() {
        // Serves as the log tag in this class's ZMLog calls.
        return "ZmConfDialogUIProxy";
    }

    private void showMeetingNumberDialog(@Nullable PTAppProtos.InvitationItem item) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }

        // Passes the meeting number to DialogDismissConsumer.dismiss, the same call
        // HIDE_NEW_INCOMING_CALL_DIALOG makes. A null item from a failed parse has already
        // returned above.
        DialogDismissConsumer.dismiss(activity, item.getMeetingNumber());
    }

    private void showCallDeclinedTip(@Nullable PTAppProtos.InvitationItem item) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // The scene model supplies the drive-scene flag for the toast; a missing model is reported
        // and nothing is shown.
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onCallDeclined");
            return;
        }
        // A tip appears only when the caller's screen name is present. A timeout uses the timeout
        // text and any other case uses the did-not-answer text, each for 3000 ms.
        String name = item.getFromUserScreenName();
        if (!ZmStringUtils.isEmptyOrNull(name)) {
            if (item.getIsTimeOut()) {
                TipToastDialog.showTip(activity.getSupportFragmentManager(),
                        activity.getString(R.string.zm_msg_xxx_is_timeout_decline_134181,
                                name), 3000L, sceneViewModel.getSceneUiState().isInDriveScene());
            } else {
                TipToastDialog.showTip(
                        activity.getSupportFragmentManager(),
                        activity.getString(R.string.zm_msg_xxx_did_not_answer_93541,
                                name), 3000L, sceneViewModel.getSceneUiState().isInDriveScene());
            }
        }
    }

    private void handlePtCommonEvent(@NonNull PtCommonEventParam ptCommonEventParam) {
        ZMLog.d(getProxyName(), "onPtCommonEvent ptCommonEventParam=%s ", ptCommonEventParam.toString());
        // Event types 1 and 2 carry an InvitationItem as protobuf bytes; every other event type is
        // ignored.
        int eventType = ptCommonEventParam.getEventType();
        switch (eventType) {
            case 1:
                PTAppProtos.InvitationItem itemMeetNumber = null;
                try {
                    itemMeetNumber = PTAppProtos.InvitationItem
                            .parseFrom(ptCommonEventParam.getData());
                } catch (InvalidProtocolBufferException e) {
                    // A parse failure is logged and null is passed on, and showMeetingNumberDialog
                    // returns on null.
                    ZMLog.e(getProxyName(), e, "parse InvitationItem failed!");
                }
                showMeetingNumberDialog(itemMeetNumber);
                break;
            case 2:
                PTAppProtos.InvitationItem itemDeclined = null;
                try {
                    itemDeclined = PTAppProtos.InvitationItem
                            .parseFrom(ptCommonEventParam.getData());
                } catch (InvalidProtocolBufferException e) {
                    // A parse failure is logged and null is passed on, and showCallDeclinedTip
                    // returns on null.
                    ZMLog.e(getProxyName(), e, "parse InvitationItem failed!");
                }
                showCallDeclinedTip(itemDeclined);
                break;
            default:
                break;
        }
    }

    private void showAudioMessageDialog(@Nullable String messageInfo) {
        // A null text shows nothing. Otherwise the text goes into a cancelable audio-conference
        // alert.
        if (messageInfo == null) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_audio_conference)
                .setMessage(messageInfo)
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                })
                .create().show();
    }

    private void showPollingReadDocFailed(int pollingId) {
        Context context = getActivity();
        if (context == null) {
            // A missing activity is reported before the method returns.
            ZmExceptionDumpUtils.throwNullPointException("showPollingReadDocFailed");
            return;
        }

        String errMsg = context.getString(R.string.zm_polling_msg_failed_to_fetch_poll, pollingId);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context)
                .setTitle(errMsg).setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Going through showAlertDialog means a new failure replaces any earlier failure alert.
        AlertDialogParam param = new AlertDialogParam(builder, ZmAlertDialogType.POLLING_RETRIEVE_DOC_FAILED);
        showAlertDialog(param);
    }

    private void showAllowTalkDialog(boolean isAllowTalk) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("showAllowTalkDialog");
            return;
        }
        // true shows the allow-talk dialog and false dismisses it.
        if (isAllowTalk) {
            AllowTalkDialog.show(fragmentActivity.getSupportFragmentManager());
        } else {
            AllowTalkDialog.dismiss(fragmentActivity.getSupportFragmentManager());
        }
    }

    private void showDialogFragment(@NonNull DialogFragmentParam param) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("showDialogFragment");
            return;
        }
        ZmDialogFragmentType type = param.getType();
        // Any tracked dialog of this type is removed and dismissed before the branches below. A
        // type with no branch therefore ends with the old dialog closed and nothing new shown.
        ZMDialogFragment dialogFragment = dialogFragments.remove(type);
        if (dialogFragment != null && dialogFragment.isShowing()) {
            dialogFragment.dismiss();
        }
        if (type == ZmDialogFragmentType.RecordControl) {
            RecordControlDialog newDialogFragment = RecordControlDialog.show(activity.getSupportFragmentManager());
            dialogFragments.put(type, newDialogFragment);
        } else if (type == ZmDialogFragmentType.LiveStreamDialog) {
            final LiveStreamDialog newDialogFragment = LiveStreamDialog.show(activity);
            dialogFragments.put(type, newDialogFragment);
        } else if (type == ZmDialogFragmentType.LanguageInterpretationDialog) {
            // This dialog is not stored in the map, so dialogFragments cannot dismiss it later.
            LanguageInterpretationHelper.show(activity);
        } else if (type == ZmDialogFragmentType.NDI_BROADCAST_STATUS_CHANGED) {
            final NdiBroadcastStatusDialog newDialogFragment = NdiBroadcastStatusDialog.show(activity);
            dialogFragments.put(type, newDialogFragment);
        } else if (type == ZmDialogFragmentType.RECORDING_REMINDER_DIALOG) {
            // View-only meetings get no reminder, and the old one has already been closed above.
            if (MeetingUtil.isViewOnlyMeeting()) {
                return;
            }
            ZMDialogFragment oldDialog = dialogFragments.remove(type);
            if (oldDialog != null && oldDialog.isShowing()) {
                oldDialog.dismiss();
            }
            ZMDialogFragment newDialogFragment = RecordingReminderDialog.newInstance();
            newDialogFragment.show(activity.getSupportFragmentManager(), RecordingReminderDialog.class.getName());
            dialogFragments.put(type, newDialogFragment);

        } else if (type == ZmDialogFragmentType.ARCHIVE_REMINDER) {
            // Shown only when the param data is a String; a null result from
            // CollectionsFailureConsumer is not tracked.
            Object data = param.getData();
            if (data instanceof String) {
                ZMDialogFragment dialog = CollectionsFailureConsumer.show(activity, (String) data);
                if (dialog != null) {
                    dialogFragments.put(type, dialog);
                }
            }
        }
    }

    private void handleHostLoginState(boolean requireRegister) {
        // false shows the screen-name dialog. true shows the login dialog when the context says
        // neither the conf user nor PT is logged in, and the join dialog otherwise; a null context
        // also leads to the join dialog.
        if (!requireRegister) {
            showScreenNameDialog();
        } else {
            ZMActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            IDefaultConfContext context = ConfInstMgr.getInstance().getConfContext();
            if (context != null && !context.isConfUserLogin() && !context.isPTLogin()) {
                ConfUserLoginDialog.show(activity);
            } else {
                showJoinConfDialog();
            }
        }
    }

    private void updateE2ESecurityCode() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        VerifyCodeBottomSheet verifyCodeBottomSheet =
                (VerifyCodeBottomSheet) fragmentManager
                        .findFragmentByTag("ZmNewInMeetingVerifyCodeSheet");
        // Refreshes the sheet under that tag only while it is added to the manager.
        if (verifyCodeBottomSheet != null && verifyCodeBottomSheet.isAdded()) {
            verifyCodeBottomSheet.refreshCode();
        }
        String e2ESecurityCode = ConfInstMgr.getInstance().getMainConfContext().getE2EMeetingSecurityCode();
        // Shows the E2E dialog only when the code is non-empty and the security-code feature is
        // enabled. getMainConfContext is used without a null check.
        if (!ZmStringUtils.isEmptyOrNull(e2ESecurityCode) && E2EFeatureHelper.isSecurityCodeEnabled()) {
            E2ESecurityCodeDialog.show(fragmentManager);
        }
    }
}
