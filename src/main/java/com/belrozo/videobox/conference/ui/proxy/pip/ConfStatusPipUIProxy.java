/*
 * Connects conference status signals to the picture-in-picture screen. These are avatar permission
 * changes, ask-to-leave requests, leave errors, the audio selection dialog, user name changes,
 * conference failures and the start of a backstage join or leave. setActivity first needs the
 * conference view model; without it, nothing beyond the base setup is registered. Two observers
 * held in fields are attached straight to live data from that model and recorded in confLiveData,
 * while the rest go through the confLiveData helper maps. The shared handler holds delayed
 * audio-dialog work, which release discards.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.ui.proxy.BaseConfUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.UserModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel;
import com.belrozo.videobox.utils.meeting.MeetingIntentHelper;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.AskToLeaveAction;
import us.zoom.proguard.AskToLeaveInfo;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.proguard.LeaveErrorInfo;

public class ConfStatusPipUIProxy extends BaseConfUIProxy {

    @NonNull
    public Handler handler = new Handler();

    @NonNull
    private Observer<AskToLeaveInfo> askToLeaveObserver = new Observer<AskToLeaveInfo>() {
        @Override
        public void onChanged(AskToLeaveInfo askToLeaveInfo) {
            ZMLog.i(getProxyName(), "ZmPTAskToLeaveInfo");
            if (askToLeaveInfo == null) {
                ZmExceptionDumpUtils.throwNullPointException("ZmPTAskToLeaveInfo");
            } else {
                forwardAskToLeave(askToLeaveInfo);
            }
        }
    };

    @NonNull
    private Observer<Boolean> avatarPermissionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean permitted) {
            if (permitted == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
            } else {
                onAvatarPermissionChanged(permitted);
            }
        }
    };

    private void forwardAskToLeave(AskToLeaveInfo askToLeaveInfo) {
        handleAskToLeave(askToLeaveInfo);
    }

    @NonNull
    @Override
    public String getProxyName() {
        return "ZmConfStatusPipUIProxy";
    }

    @Override
    public void setActivity(@NonNull ZMActivity zMActivity) {
        super.setActivity(zMActivity);
        // Returning here skips every registration below, including the register helpers, so the
        // proxy then reacts to none of these signals.
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(zMActivity);
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }
        // 144: avatar permission changed command
        ZmMutableLiveData avatarPermission = viewModel.getLiveDataMgr().getCmdLiveData(144);
        // A missing command live data is reported, but the ask-to-leave and helper registrations
        // that follow still go ahead.
        if (avatarPermission != null) {
            // Attached with observeForeverSafely rather than with the activity as owner. The
            // returned value is recorded in confLiveData together with the live data it came from.
            confLiveData.addLiveDataObserver(avatarPermission, avatarPermission.observeForeverSafely(avatarPermissionObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        ZmMutableLiveData mutableLiveData = viewModel.getLiveDataMgr().getLeaveLiveData(LeaveLiveDataType.PT_ASK_TO_LEAVE);
        if (mutableLiveData != null) {
            confLiveData.addLiveDataObserver(mutableLiveData, mutableLiveData.observeForeverSafely(askToLeaveObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        registerSilentModeObservers(zMActivity);
        registerLeaveErrorObservers(zMActivity);
        registerBeginLeaveObservers(zMActivity);
        registerUserNameObservers(zMActivity);
        registerConfFailObservers(zMActivity);
    }

    @Override
    public void release() {
        // A null token removes every pending runnable, including audio selection work still within
        // its 500 ms wait.
        handler.removeCallbacksAndMessages(null);
        super.release();
    }

    /**
     * Runs up to three independent steps in order. First the action is performed on the activity,
     * then the activity is finished if asked and it is a ConfPasscodeActivity, and finally a new
     * conference starts when an intent is supplied. One request can therefore both close the
     * current screen and start another meeting; on any other activity type the finish step is
     * skipped.
     */
    private void handleAskToLeave(@NonNull AskToLeaveInfo askToLeaveInfo) {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        AskToLeaveAction action = askToLeaveInfo.getAction();
        if (action != null) {
            action.perform(zMActivity);
        }
        if (askToLeaveInfo.needFinish() && zMActivity instanceof ConfPasscodeActivity) {
            ((ConfPasscodeActivity) zMActivity).finish(true);
        }
        ZMConfIntentWrapper abstractConfIntentWrapper = askToLeaveInfo.getConfIntent();
        if (abstractConfIntentWrapper != null) {
            MeetingIntentHelper.startConf(zMActivity, abstractConfIntentWrapper);
        }
    }

    /**
     * The permitted value is not used, since SceneViewModel refreshes the permission itself. A
     * missing activity ends the call early, and a missing model is reported.
     */
    public void onAvatarPermissionChanged(boolean permitted) {
        ZMLog.i(getProxyName(), "sinkAvatarPermissionChanged");
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(zMActivity, SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.refreshAvatarPermission();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("sinkAvatarPermissionChanged");
        }
    }

    public void registerLeaveErrorObservers(@NonNull ZMActivity activity) {
        final HashMap<LeaveLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE, new Observer<LeaveErrorInfo>() {
            @Override
            public void onChanged(LeaveErrorInfo leaveErrorInfo) {
                if (leaveErrorInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("LEAVE_WITH_ERROR_CODE");
                } else {
                    // Leave errors are handled only on a ConfPasscodeActivity; any other activity,
                    // or none, makes the observer throw ClassCastException.
                    ZMActivity leaveActivity = getLeaveActivity(ConfStatusPipUIProxy.this);
                    if (leaveActivity instanceof ConfPasscodeActivity) {
                        ConfActivityHelper.onLeaveWithError((ConfPasscodeActivity) leaveActivity, leaveErrorInfo.getErrorCode(), leaveErrorInfo.getErrorMessage());
                    } else {
                        throw new ClassCastException("LEAVE_WITH_ERROR_CODE");
                    }
                }
            }
        });
        confLiveData.addLeaveLiveDataObservers(activity, activity, observerMap);
    }

    public void registerUserNameObservers(@NonNull ZMActivity activity) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // 46: user name changed command
        observerSparseArray.put(46, new Observer<CmdMessage>() {

            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAME_CHANGED");
                } else {
                    // The user-name-changed command goes to the user PiP model, which tells the
                    // screen when it is my own name that changed.
                    UserPipModel userPipModel = (UserPipModel) ConfViewModelProvider.getInstance().getViewModel(getUserNameActivity(ConfStatusPipUIProxy.this), UserModel.class.getName());
                    if (userPipModel != null) {
                        userPipModel.notifyMyselfChanged(cmdMessage);
                    }
                }
            }
        });
        confLiveData.addUserCmdObservers(activity, activity, observerSparseArray);
    }

    /**
     * All four static accessors return getActivity2 of the given proxy. The anonymous observers in
     * this class each call one of them to reach the outer instance's activity.
     */
    public static ZMActivity getActivity(ConfStatusPipUIProxy confStatusPipUIProxy) {
        return confStatusPipUIProxy.getActivity2();
    }

    public static ZMActivity getLeaveActivity(ConfStatusPipUIProxy confStatusPipUIProxy) {
        return confStatusPipUIProxy.getActivity2();
    }

    public static ZMActivity getUserNameActivity(ConfStatusPipUIProxy confStatusPipUIProxy) {
        return confStatusPipUIProxy.getActivity2();
    }

    public static ZMActivity getAudioActivity(ConfStatusPipUIProxy confStatusPipUIProxy) {
        return confStatusPipUIProxy.getActivity2();
    }


    private void registerSilentModeObservers(@NonNull ZMActivity zMActivity) {
        final HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        // The only observer this helper registers is the one for the audio selection dialog.
        observerMap.put(ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUTO_SHOW_AUDIO_SELECTION_DLG");
                } else {
                    // True and false both schedule the dialog after 500 ms. Each event posts its
                    // own runnable and no earlier one is cancelled, so two events 100 ms apart run
                    // the dialog handling twice. The model is fetched when the runnable runs,
                    // under the ConfViewModel name, and used as an AudioConfPipModel.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AudioConfPipModel audioConfPipModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(ConfStatusPipUIProxy.this), ConfViewModel.class.getName());
                            if (audioConfPipModel != null) {
                                audioConfPipModel.handleAudioSelectionDialog();
                            }
                        }
                    }, 500);
                }
            }
        });
        confLiveData.addConfLiveDataObservers(zMActivity, zMActivity, observerMap);
    }

    public void registerConfFailObservers(@NonNull ZMActivity activity) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // 2: conference failed command
        observerSparseArray.put(2, new Observer<Long>() {
            @Override
            public void onChanged(Long confStatusObj) {
                // A null status or a missing model is reported and the event is dropped; otherwise
                // the status value is passed to onConfFail unchanged.
                if (confStatusObj == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_FAIL");
                    return;
                }

                // Fetched under the PipModel name and used as a ConfStatePipModel.
                ConfStatePipModel confStatePipModel = (ConfStatePipModel) ConfViewModelProvider.getInstance().getViewModel(getAudioActivity(ConfStatusPipUIProxy.this), PipModel.class.getName());
                if (confStatePipModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_FAIL");
                    return;
                }

                confStatePipModel.onConfFail(confStatusObj);
            }
        });
        confLiveData.addConfCmdObservers(activity, activity, observerSparseArray);
    }

    public void registerBeginLeaveObservers(@NonNull ZMActivity zMActivity) {
        HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE, new Observer<BackstageJoinLeaveData>() {
            @Override
            public void onChanged(BackstageJoinLeaveData backstageJoinLeaveData) {
                // The backstage data is ignored, even when null; every such event makes the same
                // onPictureInPictureChanged(false, false) call.
                ConfUIStatusMgr.getInstance().onPictureInPictureChanged(false, false);
            }
        });
        confLiveData.addConfUICmdObservers(zMActivity, zMActivity, observerMap);
    }
}
