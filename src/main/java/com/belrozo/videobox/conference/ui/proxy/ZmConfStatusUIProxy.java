/*
 * Reacts to conference commands on the conference screen. The register overrides each build a map
 * from a command key to an observer: integer keys in a SparseArray or enum keys in a HashMap. Each
 * map is handed to userLiveData, which binds the observers for the activity. Most observers
 * resolve a view model through ConfViewModelProvider, using getActivity2() at emission time, and
 * skip or report when it is missing. Two commands go through static dispatchers to private
 * helpers. The external-URL command opens the URL and then leaves the conference, and the barrier
 * command may stop sharing and show a tip. setActivity adds a suspend-success toast after the
 * superclass attaches.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.conference.helper.ConfShareHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.proxy.pip.ConfStatusPipUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AppUsersViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.LobbyViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipAudioModelKey;
import com.belrozo.videobox.conference.viewmodel.model.PipUserModelKey;
import com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfLiveDataBus;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.videomeetings.R;

public class ZmConfStatusUIProxy extends ConfStatusPipUIProxy {
    /**
     * Subscribed in setActivity. The Boolean only has to be non-null: true and false both show the
     * same toast, and a missing activity is reported instead.
     */
    @NonNull
    private Observer<Boolean> suspendSuccessObserver =
            new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean enabled) {
                    Context activity = getActivity2();
                    if (enabled == null || activity == null) {
                        ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                        return;
                    }
                    ZMToast.show(activity,
                            activity.getString(R.string.zm_lbl_suspend_success_toast_200528),
                            Toast.LENGTH_LONG);
                }
            };

    @Override
    public void registerConfFailObservers(@NonNull ZMActivity activity) {
        // The superclass observers are registered first, then four more under the integer keys 89,
        // 82, 114 and 181.
        super.registerConfFailObservers(activity);

        SparseArray<Observer> hashMap = new SparseArray<>();
        // The alert is shown only when a record manager exists and reports that the meeting is
        // being recorded; isStart is checked for null but its value is not otherwise used.
        hashMap.put(89,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isStart) {
                        ZMActivity activity = getActivity2();
                        if (isStart == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_RECORD_STATUS");
                            return;
                        }
                        RecordMgr recordMgr =
                                ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
                        // A missing record manager or a meeting that is not recording returns
                        // silently, with no report, unlike the null checks above.
                        if (recordMgr == null) {
                            return;
                        }
                        if (!recordMgr.theMeetingisBeingRecording()) {
                            return;
                        }

                        AppUsersViewModel appUsersModel = (AppUsersViewModel) ConfViewModelProvider.getInstance().getModel(activity, AppUsersViewModel.class.getName());
                        if (appUsersModel != null) {
                            // A missing AppUsersViewModel is skipped without a report.
                            appUsersModel.showAlert(R.string.zm_alert_remind_recording_title_webinar_68355, CommonConst.REMIND_RECORDING_ALERT);
                        }
                    }
                });
        hashMap.put(82,
                new Observer<Long>() {
                    @Override
                    public void onChanged(Long unit) {
                        if (unit == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_PAYREMINDER");
                            return;
                        }

                        LobbyViewModel model = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (model == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_PAYREMINDER");
                            return;
                        }
                        // The Long is passed to the lobby model unchanged; a missing model is
                        // reported rather than skipped.
                        model.showPayReminder(unit);
                    }
                });
        hashMap.put(114,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean enabled) {
                        if (enabled == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_ROSTER_ATTRIBUTE_CHANGED_FORALL");
                            return;
                        }
                        // The emoji reaction event is dispatched before the roster update, and it
                        // is sent even when no LobbyViewModel is found.
                        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().dispatchEmojiReactionEvent(new CmdMessage(
                                ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType(), -1L));

                        LobbyViewModel model = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (model != null) {
                            model.updateRoster();
                        }
                    }
                });
        hashMap.put(181,
                new Observer<Long>() {
                    @Override
                    public void onChanged(Long barrier) {
                        if (barrier == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_INFO_BARRIER_CHANGED");
                            return;
                        }
                        // The boxed Long is unboxed here after the null check and routed through
                        // the static dispatcher to handleBarrierChange.
                        dispatchBarrierChange(ZmConfStatusUIProxy.this, barrier);
                    }
                });

        // The map is bound through addConfCmdObservers; the user-command map below uses
        // addUserCmdObservers instead.
        userLiveData.addConfCmdObservers(activity, activity, hashMap);
    }

    @Override
    public void registerBeginLeaveObservers(@NonNull ZMActivity activity) {

        // A single observer for JUMP_TO_EXTERNAL_URL. Its string may be null or empty, and
        // openExternalUrl still leaves the conference in that case.
        HashMap<ZmConfUICmdType, Observer> hashMap = new HashMap<>();

        hashMap.put(ZmConfUICmdType.JUMP_TO_EXTERNAL_URL,
                new Observer<String>() {
                    @Override
                    public void onChanged(String url) {
                        dispatchExternalUrl(ZmConfStatusUIProxy.this, url);
                    }
                });

        userLiveData.addUICmdObservers(activity, activity, hashMap);
    }

    @Override
    public void registerLeaveErrorObservers(@NonNull ZMActivity activity) {
        // Superclass leave-error observers are registered first, then the token-expired handler is
        // added.
        super.registerLeaveErrorObservers(activity);

        HashMap<LeaveLiveDataType, Observer> hashMap = new HashMap<>();

        hashMap.put(LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean enabled) {
                        ZMActivity activity = getActivity2();
                        if (enabled == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CONF_CANNOT_START_TOKENEXPIRE");
                            return;
                        }
                        // The token-expired message is always shown once the checks pass; the
                        // conference is left only when the host is a ConfPasscodeActivity,
                        // otherwise the activity stays.
                        MeetingEndMessageActivity.showTokenExpiredMessage(activity);
                        if (activity instanceof ConfPasscodeActivity) {
                            ConfActivityHelper.leaveConf((ConfPasscodeActivity) activity);
                        }
                    }
                });

        userLiveData.addLeaveObservers(activity, activity, hashMap);
    }

    @Override
    public void registerUserNameObservers(@NonNull ZMActivity activity) {
        // Eight observers are added under integer keys. Keys 41, 42 and 45 all do the same thing:
        // they refresh the lobby roster.
        super.registerUserNameObservers(activity);

        SparseArray<Observer> hashMap = new SparseArray<>();

        hashMap.put(26,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_REQUEST_UNMUTE_BYHOST");
                            return;
                        }
                        // A missing model or one that is not a PipVideoModelKey leaves the request
                        // unhandled, with no report.
                        VideoPipModel videoModel = (VideoPipModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), PipVideoModelKey.class.getName());
                        if (videoModel instanceof PipVideoModelKey) {
                            ((PipVideoModelKey) videoModel).onVideoUnmuteRequested(cmd);
                        }
                    }
                });
        hashMap.put(60,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        // Unlike its neighbours, this observer has no null check, because the
                        // command is not read: any emission triggers updateUserState.
                        LobbyViewModel lobbyModel =
                                (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (lobbyModel != null) {
                            lobbyModel.updateUserState();
                        }
                    }
                });
        hashMap.put(1,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                            return;
                        }
                        // The host change is passed on only when a model is found; otherwise it is
                        // dropped silently.
                        UserPipModel hostModel = (UserPipModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), PipUserModelKey.class.getName());
                        if (hostModel != null) {
                            hostModel.notifyHostChanged(cmd);
                        }
                    }
                });
        hashMap.put(50,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                            return;
                        }

                        // The command is forwarded so the lobby model can handle the co-host
                        // assignment; a missing model is skipped.
                        LobbyViewModel lobbyModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (lobbyModel != null) {
                            lobbyModel.onAssignCoHost(cmd);
                        }
                    }
                });

        hashMap.put(41,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_USER_RAISE_HAND");
                            return;
                        }

                        LobbyViewModel lobbyModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (lobbyModel != null) {
                            lobbyModel.updateRoster();
                        }
                    }
                });

        hashMap.put(42,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_USER_LOWER_HAND");
                            return;
                        }

                        LobbyViewModel lobbyModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (lobbyModel != null) {
                            lobbyModel.updateRoster();
                        }
                    }
                });
        hashMap.put(45,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_USER_LOWER_HAND");
                            return;
                        }

                        LobbyViewModel lobbyModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), LobbyViewModel.class.getName());
                        if (lobbyModel != null) {
                            lobbyModel.updateRoster();
                        }
                    }
                });
        hashMap.put(57,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmd) {
                        if (cmd == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_HOST_ASK_UNMUTE");
                            return;
                        }
                        // The host's unmute request is passed to the audio model with the full
                        // command; a missing model is skipped.
                        AudioConfPipModel audioModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getModel(getActivity2(), PipAudioModelKey.class.getName());
                        if (audioModel != null) {
                            audioModel.onHostAskUnmute(cmd);
                        }
                    }
                });

        // Binds all eight user-command observers for this activity in one call.
        userLiveData.addUserCmdObservers(activity, activity, hashMap);
    }

    /**
     * Static dispatcher used by the JUMP_TO_EXTERNAL_URL observer; it forwards the URL unchanged,
     * null included.
     */
    public static void dispatchExternalUrl(ZmConfStatusUIProxy thiz, String url) {
        thiz.openExternalUrl(url);
    }

    /**
     * Static dispatcher used by the barrier observer; it forwards the unboxed barrier value.
     */
    public static void dispatchBarrierChange(ZmConfStatusUIProxy thiz, long barrier) {
        thiz.handleBarrierChange(barrier);
    }

    @Override
    public void setActivity(@NonNull ZMActivity activity) {
        // The superclass attaches first. A missing view model returns before the suspend
        // subscription is made, and a missing command live data is reported.
        super.setActivity(activity);

        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }
        ConfLiveDataBus signalBus = confViewModel.getSignalBus();

        ZmMutableLiveData suspendNotifyLiveData = signalBus.getCmdLiveData(ZmConfUICmdType.SUSPEND_MEETING_RECEIVED);
        if (suspendNotifyLiveData != null) {
            userLiveData.addObserver(suspendNotifyLiveData,
                    suspendNotifyLiveData.observeForeverSafely(this.suspendSuccessObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }
    }

    @Override
    public void onAvatarPermissionChanged(boolean result) {
        // With no activity the method returns before calling super, so the superclass handling is
        // skipped as well.
        Context activity = getActivity2();
        if (activity == null) {
            return;
        }

        // The toast appears only on true; super runs for both true and false.
        if (result) {
            ZMToast.show(activity,
                    activity.getString(R.string.zm_lbl_hide_profile_picture_success_toast_200528),
                                Toast.LENGTH_LONG);
        }

        super.onAvatarPermissionChanged(result);
    }

    private void handleBarrierChange(long value) {
        // Nothing happens unless isShareBlocked reports the value as blocked. For example, if
        // sharing is blocked while the user is sharing and canKeepSharing is false, sharing stops,
        // the share model refreshes and the tip appears. If the user is not sharing, only the
        // refresh and the tip happen.
        ZMActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        if (MeetingStateUtils.isShareBlocked(value)) {
            if (ShareSessionManager.getInstance().isSharing()) {
                if (!MeetingUtil.canKeepSharing()) {
                    ConfShareHelper.stopShare(activity);
                }
            }
            // The model is looked up by the ShareConfPipModel key and cast to ShareConfPipModel.
            // The tip below is shown even if the lookup returns null.
            ShareConfPipModel shareModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareConfPipModel.class.getName());
            if (shareModel != null) {
                shareModel.refreshShareState();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updateBarrierChange");
            }
            // show tip
            TipDialogUtils.showTip(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_UNABLE_TO_SHARE.name(), null,
                    activity.getString(R.string.zm_unable_to_share_in_meeting_msg_93170),
                     3000L);
            // The same message text is spoken only when spoken feedback is enabled; the visual tip
            // above is shown either way.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(
                        activity.getWindow().getDecorView(),
                        activity.getString(R.string.zm_unable_to_share_in_meeting_msg_93170));
            }
        }
    }

    private void openExternalUrl(@Nullable String url) {
        // With no activity nothing happens at all, so the conference is not left either.
        ZMActivity activity = getActivity2();
        if (activity == null) {
            return;
        }

        // A null or empty URL skips opening but still falls through to leaving the conference.
        if (!ZmStringUtils.isEmptyOrNull(url)) {
            ZmIntentUtils.openURL(activity, url, true);
        }

        // Only a ConfPasscodeActivity host leaves the conference; any other activity stays after
        // the URL opens.
        if (activity instanceof ConfPasscodeActivity) {
            ConfActivityHelper.leaveConf((ConfPasscodeActivity) activity);
        }
    }

    @NonNull
    @Override
    public String getProxyName() {
        return "ZmConfStatusUIProxy";
    }
}
