/*
 * Plays a connecting tone while the conference view is in the call-connecting mode, stops it when
 * a stop signal arrives, shows a call-not-answered message on call timeout, and passes
 * leave-dialog signals to the leave container. setActivity must run first: it gets the conference
 * view model's signal bus, subscribes three observers, records each subscription with
 * userLiveData, and then registers the leave observers. The duduPlayer field is shared state.
 * playDuduSound creates it and releaseDuduSound clears it, so repeated connecting signals never
 * stack players. The stopPlayHandle field links setActivity to the stop observer, which uses it to
 * remove its own subscription.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.builder.MessageFormatter;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.intent.CallNotAnsweredAction;
import com.belrozo.videobox.conference.model.intent.IntegrationIntentActions;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.AudioStatusMgr;
import com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.proxy.pip.ConfStatePipUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.DuduPlayer;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.ObserverWrapper;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfIntentMessage;
import us.zoom.proguard.ConfLiveDataBus;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.proguard.LeaveBottomSheetData;
import us.zoom.proguard.LeaveMsgInfo;
import us.zoom.videomeetings.R;

public class ZmConfStateUIProxy extends ConfStatePipUIProxy {
    /**
     * Non-null only between playDuduSound and releaseDuduSound; playDuduSound uses it as a guard,
     * so a second connecting signal does not create a second player.
     */
    @Nullable
    private DuduPlayer duduPlayer;
    /**
     * The wrapper returned when setActivity subscribes the stop observer, kept so the stop
     * observer can unsubscribe itself later; it stays null if the stop live data was missing at
     * attach time.
     */
    @Nullable
    private ObserverWrapper<Boolean> stopPlayHandle;

    /**
     * Subscribed in setActivity to the CALL_TIME_OUT command; the emitted string becomes the
     * payload of a CallNotAnsweredAction.
     */
    @NonNull
    private Observer<String> leaveIntentObserver = new Observer<String>() {
        @Override
        public void onChanged(String message) {
            ZMActivity activity = getActivity2();
            // handleCallTimeOut needs a ConfPasscodeActivity, so any other host, including null,
            // ends here with a ClassCastException before any intent is launched.
            if (!(activity instanceof ConfPasscodeActivity)) {
                throw new ClassCastException(MessageFormatter.concatActivity("activity=",   activity));
            }

            ConfIntentMessage intentMessage = new ConfIntentMessage(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    IntegrationIntentActions.ACTION_SHOW_CALL_NOT_ANSWERED_MESSAGE,
                    new CallNotAnsweredAction(message));
            // The not-answered message is launched first, and the activity's timeout handling runs
            // only after that.
            intentMessage.launch(activity);

            ConfActivityHelper.handleCallTimeOut((ConfPasscodeActivity) activity);
        }
    };

    @NonNull
    private Observer<ZmConfViewMode> viewModeObserver = new Observer<ZmConfViewMode>() {
        @Override
        public void onChanged(ZmConfViewMode mode) {
            // Every other view mode is ignored; changing the mode does not stop the tone, only the
            // stop signal does.
            if (mode == ZmConfViewMode.CALL_CONNECTING_VIEW) {
                // play dudu sound
                startDudu(ZmConfStateUIProxy.this);
            }
        }
    };

    @NonNull
    private Observer<Boolean> stopPlayDuduObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isSupport) {
            // stop dudu sound
            stopDudu(ZmConfStateUIProxy.this);

            ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(getActivity2());
            // With no view model the tone is already stopped, but the subscription and the bus
            // entry are left in place.
            if (confViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("mStopPlayDuObserver");
                return;
            }

            ConfLiveDataBus signalBus = confViewModel.getSignalBus();
            ZmConfLiveDataType stopPlayDuduType = ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE;
            ZmMutableLiveData stopPlayDuduSoundLiveData = signalBus.findLiveData(stopPlayDuduType);
            // A null here means there is nothing to detach, and the handler ends.
            if (stopPlayDuduSoundLiveData != null) {
                // The handle is null when setActivity never subscribed; the removal is then
                // skipped, but the live data is still removed from the bus.
                if (getStopPlayHandle(ZmConfStateUIProxy.this) != null) {
                    userLiveData.removeObserver(stopPlayDuduSoundLiveData, getStopPlayHandle(ZmConfStateUIProxy.this));
                }

                confViewModel.getSignalBus().removeLiveData(stopPlayDuduType);
            }
        }
    };

    /**
     * Static entry used by the view-mode observer; it forwards to playDuduSound on the given
     * instance.
     */
    public static void startDudu(ZmConfStateUIProxy thiz) {
        thiz.playDuduSound();
    }

    public static void stopDudu(ZmConfStateUIProxy thiz) {
        thiz.releaseDuduSound();
    }

    private void playDuduSound() {
        if (this.duduPlayer != null) {
            return;
        }
        this.duduPlayer = new DuduPlayer(R.raw.zm_dudu, org.webrtc.voiceengine.a_2.a());
        this.duduPlayer.play();
        AudioStatusMgr.getInstance().updateStatus(0);
    }

    private void releaseDuduSound() {
        // The player is copied to a local, released, and then the field is nulled, so a later
        // playDuduSound can create a fresh player.
        DuduPlayer duduPlayer = this.duduPlayer;
        if (duduPlayer != null) {
            duduPlayer.release();
            this.duduPlayer = null;
        }
    }

    @Override
    public void setActivity(@NonNull ZMActivity activity) {
        // The superclass attaches first. A missing view model returns before any subscription and
        // also skips registerLeaveObservers. Each of the three live data lookups is reported on
        // its own, so one missing entry does not block the others.
        super.setActivity(activity);

        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }
        ConfLiveDataBus signalBus = confViewModel.getSignalBus();

        ZmMutableLiveData viewModeLiveData = signalBus.getLiveData(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED);
        if (viewModeLiveData != null) {
            userLiveData.addObserver(viewModeLiveData,
                    viewModeLiveData.observeForeverSafely(this.viewModeObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        ZmMutableLiveData stopPlayLiveData = signalBus.getLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
        if (stopPlayLiveData != null) {
            // The handle is stored before it is handed to userLiveData, so the stop observer can
            // find it on its first emission.
            this.stopPlayHandle = stopPlayLiveData.observeForeverSafely(this.stopPlayDuduObserver);
            userLiveData.addObserver(stopPlayLiveData, stopPlayHandle);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        ZmMutableLiveData timeOutLiveData = signalBus.getCmdLiveData(ZmConfUICmdType.CALL_TIME_OUT);
        if (timeOutLiveData != null) {
            userLiveData.addObserver(timeOutLiveData,
                    timeOutLiveData.observeForeverSafely(this.leaveIntentObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        registerLeaveObservers(activity);
    }

    @Override
    public void registerLeaveObservers(@NonNull ZMActivity activity) {
        super.registerLeaveObservers(activity);

        // Each observer looks up the leave container when a value is emitted, not at registration,
        // so a container created after attach is still reached.
        HashMap<LeaveLiveDataType, Observer> hashMap = new HashMap<>();

        hashMap.put(LeaveLiveDataType.LEAVE_TIP_HIDE_CANCEL_BUTTON,
                new Observer<LeaveMsgInfo>() {
                    @Override
                    public void onChanged(LeaveMsgInfo leaveMsgInfo) {
                        // A null payload is reported and ignored, and nothing is logged or hidden.
                        if (leaveMsgInfo == null) {
                            ZmExceptionDumpUtils.throwNullPointException("LEAVE_TIP_HIDE_CANCEL_BUTTON");
                            return;
                        }
                        ZMLog.d(getProxyName(),
                                "LEAVE_TIP_HIDE_CANCEL_BUTTON" +
                                        " leaveMsgInfo=" +
                                        leaveMsgInfo.toString());
                        ZmLeaveContainer leaveContainer =
                                LeaveContainerMgr.getInstance().getLeaveContainer();
                        if (leaveContainer != null) {
                            leaveContainer.hideCancelButton(leaveMsgInfo);
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("LEAVE_TIP_HIDE_CANCEL_BUTTON");
                        }
                    }
                });
        hashMap.put(LeaveLiveDataType.LEAVE_HIDE_LEAVE_MEETING,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean enabled) {
                        // The Boolean payload is not read; any emission hides the leave-meeting
                        // entry.
                        ZmLeaveContainer leaveContainer =
                                LeaveContainerMgr.getInstance().getLeaveContainer();
                        if (leaveContainer != null) {
                            leaveContainer.hideLeaveMeeting();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("LEAVE_HIDE_LEAVE_MEETING");
                        }
                    }
                });
        hashMap.put(LeaveLiveDataType.SHOW_LEAVE_MEETING_UI,
                new Observer<LeaveBottomSheetData>() {
                    @Override
                    public void onChanged(LeaveBottomSheetData bottomSheetData) {
                        if (bottomSheetData == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHOW_LEAVE_MEETING_UI");
                            return;
                        }
                        ZmLeaveContainer leaveContainer =
                                LeaveContainerMgr.getInstance().getLeaveContainer();
                        if (leaveContainer != null) {
                            leaveContainer.showLeaveMeetingUI(bottomSheetData);
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("SHOW_LEAVE_MEETING_UI");
                        }
                    }
                });

        // The map is passed to userLiveData, which binds each observer to its LeaveLiveDataType.
        userLiveData.addLeaveObservers(activity, activity, hashMap);
    }

    /**
     * Static accessor used by the stop observer; it returns null until setActivity has subscribed.
     */
    public static ObserverWrapper getStopPlayHandle(ZmConfStateUIProxy thiz) {
        return thiz.stopPlayHandle;
    }

    @NonNull
    @Override
    public String getProxyName() {
        return "ZmConfStateUIProxy";
    }
}
