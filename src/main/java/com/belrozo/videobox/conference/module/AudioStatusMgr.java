/*
 * Singleton that keeps a conference's audio session in step with phone calls, audio focus, headset
 * and Bluetooth changes, and system volume, by turning the loudspeaker, playout and microphone
 * capture on or off. The constructor registers with ConfStatusManager, so a status-5 event sets
 * inConf and triggers routing through adjustLoudSpeaker. startAudioListening installs the
 * phone-state listener, joins the headset listeners and requests focus. An off-hook call stops
 * audio and sets audioStoppedByCallOffHook and audioRestartPending, which onPhoneCallIdle later
 * reads to restore it; pauseAudio and resumeAudio use their own pair of flags. adjustLoudSpeaker
 * and applyAudioType end in updateAudioSource, and delayed re-routing runs on one shared Handler
 * that releaseConfResource clears.
 */
package com.belrozo.videobox.conference.module;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.helpers.ComposeGroupEnder;
import app.dispatch7.AudioSessionRegistry;
import app.dispatch7.CurrentUserHolder;

import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.sdk.SdkAudioCallback;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import org.webrtc.voiceengine.VoiceEngineCompat;
import org.webrtc.voiceengine.a_2;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmNotificationUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.proguard.BroadcastEvent;
import us.zoom.proguard.ConfResourceListener;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.MsgPayload;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UiCmdArgs;
import us.zoom.videomeetings.R;

/**
 * Gets headset callbacks once startAudioListening adds it to HeadsetUtil, and gets
 * releaseConfResource as a ConfResourceListener.
 */
public class AudioStatusMgr implements HeadsetUtil.IHeadsetConnectionListener, ConfResourceListener {
    private static final String TAG = "ZmAudioStatusMgr";
    /**
     * Built eagerly in the static initializer, so the first use of the class runs the constructor
     * and its ConfStatusManager registration exactly once.
     */
    private static AudioStatusMgr INSTANCE = new AudioStatusMgr();

    /**
     * Set true only by onConfEvent on status 5 and cleared only by resetState; most methods that
     * change the session return early while it is false.
     */
    private boolean inConf;

    /**
     * Seeded from getCallState when a phone listener is installed, set by onPhoneCallOffHook and
     * cleared by onPhoneCallIdle; in listenPhoneState a ringing call also sets it, because ringing
     * is routed to onPhoneCallOffHook.
     */
    private boolean isPhoneCallActive;
    /**
     * Marks that a call already silenced the session, so adjustLoudSpeaker and applyAudioType do
     * not stop it twice, pauseAudio backs off, and onPhoneCallIdle knows there is something to
     * restore.
     */
    private boolean audioStoppedByCallOffHook;
    /**
     * Set only when live, unmuted capture of audio type 0 was stopped for a call; onPhoneCallIdle
     * and handleUserAudioTypeChanged restart capture only while it is set.
     */
    private boolean audioRestartPending;
    /**
     * Only silenceRingerMode sets it, after seeing RINGER_MODE_NORMAL, so restoreRingerMode
     * touches the ringer only when this class changed it.
     */
    private boolean ringerMuted; // true when the ringer was switched to vibrate
    private boolean keepAudioOn;

    /**
     * Preferred output from applyAudioType, -1 until one is given; adjustLoudSpeaker lets
     * Bluetooth win when it is 3 or -1.
     */
    private int preferAudioType;
    /**
     * Set by updateAudioSource: 3 for Bluetooth, 2 for a wired headset, 1 for loudspeaker off with
     * neither, and 0 in media-stream mode, with no telephony and no headset, or with the
     * loudspeaker on.
     */
    private int audioSourceType;
    /**
     * Set with audioSourceType: -1 in the media-stream and no-device case, 0 when the loudspeaker
     * is off or a Bluetooth headset is on, 2 for wired, 1 otherwise.
     */
    private int audioRoute;
    /**
     * Set when a focus loss stopped live capture, so the next focus gain restarts it once and
     * clears it.
     */
    private boolean audioPausedForFocus;

    /**
     * Starts at -1 so the first real volume value never counts as a duplicate in onVolumeChanged.
     */
    private int lastVolumeValue = -1;
    /**
     * Raw volume last passed to notifyVolume; the debounced runnable sends currentVolume >
     * lastVolumeValue as the mute flag, so a drop from 6 to 4 sends true and a rise sends false.
     */
    private int currentVolume = -1;

    /**
     * Non-null exactly while registered; registerVolumeReceiver and unregisterVolumeReceiver both
     * guard on it.
     */
    @Nullable
    private BroadcastReceiver volumeReceiver;
    /**
     * Created once on the first stream-matched volume change, so it keeps the streamType of that
     * first call.
     */
    private Runnable volumeRunnable;
    @Nullable
    private PhoneStateListener phoneStateListener;
    /**
     * Created lazily by the first requestAudioFocus; while null, hasAudioFocus is false and
     * setAudioFocusGain does nothing.
     */
    private AudioFocusHelper audioFocusHelper;
    @Nullable
    private AudioManager audioManager;

    /**
     * Sets the same defaults resetState restores, then registers with ConfStatusManager so
     * onConfEvent starts receiving conference status.
     */
    private AudioStatusMgr() {
        this.inConf = false;
        this.isPhoneCallActive = false;
        this.audioStoppedByCallOffHook = false;
        this.audioRestartPending = false;

        this.ringerMuted = false;
        this.keepAudioOn = false;

        this.preferAudioType = -1;
        this.audioSourceType = 0;
        this.audioRoute = 0;
        ConfStatusManager.getInstance().addListener(this);
    }

    /**
     * Default call watcher: ringing and off-hook both stop conference audio, idle restores it, and
     * data-connection changes are taken but ignored.
     */
    private void listenPhoneState() {
        TelephonyManager tm = (TelephonyManager) VideoBoxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // on Android 12+ the call state needs the READ_PHONE_STATE permission.
            if (!ZmOsUtils.isAtLeastS() ||
                    ZmPermissionUtils.hasPermission(VideoBoxApplication.getNonNullInstance(), Manifest.permission.READ_PHONE_STATE)) {
                // Seeding from the current state makes a call that began before registration count
                // as active; without the permission on Android 12+ no call is assumed.
                isPhoneCallActive = tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
            } else {
                isPhoneCallActive = false;
            }
            phoneStateListener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    super.onCallStateChanged(state, phoneNumber);
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            onPhoneCallIdle();
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            // an off-hook call is ignored while Do Not Disturb is on.
                            if (state == TelephonyManager.CALL_STATE_RINGING ||
                                    !ZmNotificationUtils.isInDnDMode(VideoBoxApplication.getGlobalContext())) {
                                // Ringing reaches onPhoneCallOffHook as well, so audio stops
                                // before the call is answered; the current conference instance
                                // type is passed as the audio type.
                                onPhoneCallOffHook(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType());
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDataConnectionStateChanged(int state, int networkType) {
                    // leave empty
                }
            };
            // Any exception from listen is logged and swallowed, but the listener reference stays
            // set, so unlistenPhoneState still tries to detach it.
            try {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE |
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            } catch (Exception e) {
                ZMLog.e(TAG, e, null);
            }
        }
    }

    /**
     * Watcher used on whitelisted Android 9+ devices: ringing only switches the ringer to vibrate,
     * and audio stops only once the call goes off-hook.
     */
    private void listenPhoneStateRinger() {
        TelephonyManager tm = (TelephonyManager) VideoBoxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // on Android 12+ the call state needs the READ_PHONE_STATE permission.
            if (!ZmOsUtils.isAtLeastS() ||
                    ZmPermissionUtils.hasPermission(VideoBoxApplication.getNonNullInstance(), Manifest.permission.READ_PHONE_STATE)) {
                isPhoneCallActive = tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
            } else {
                isPhoneCallActive = false;
            }
            phoneStateListener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    super.onCallStateChanged(state, phoneNumber);
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            // The ringer is restored before the idle handling, so it comes back
                            // even when onPhoneCallIdle returns early outside a conference.
                            restoreRingerMode();
                            onPhoneCallIdle();
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            restoreRingerMode();
                            onPhoneCallOffHook(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType());
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                            // Ringing leaves isPhoneCallActive and the session untouched here;
                            // only the ringer changes.
                            silenceRingerMode();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDataConnectionStateChanged(int state, int networkType) {
                    // leave empty
                }
            };
            try {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE |
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            } catch (Exception e) {
                ZMLog.e(TAG, e, null);
            }
        }
    }

    public static AudioStatusMgr getInstance() {
        return INSTANCE;
    }

    public int getAudioSourceType() {
        return audioSourceType;
    }

    /**
     * Records the gain on the helper before anything else, so hasAudioFocus is right even on the
     * early returns; further work happens only when my audio type is 0, a Bluetooth headset is on
     * and A2DP mode is off.
     */
    private void handleAudioFocus(int audioType, boolean gain) {
        ZMLog.d(TAG, "handleAudioFocus: audioType = " + MeetingUtil.getMyAudioType(0) + ", btOn = "
                + HeadsetUtil.getInstance().isBluetoothHeadsetOn() + ", gain = " + gain);
        setAudioFocusGain(gain);

        // Any non-zero type from MeetingUtil.getMyAudioType skips the playout and capture
        // handling.
        if (MeetingUtil.getMyAudioType(audioType) != 0L) {
            return;
        }

        if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            return;
        }

        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr != null && !BluetoothStatusMgr.getInstance().isA2dpMode()) {
            if (gain) {
                BluetoothStatusMgr.getInstance().resetScoUnexpectedDisconnectTimes();
                VoiceEngineCompat.blacklistBluetoothSco(false);
                audioSessionMgr.startPlayout();
                // Restarts only capture that an earlier focus loss stopped, and clears the flag so
                // a second gain does not start it again.
                if (audioPausedForFocus) {
                    audioSessionMgr.startAudio();
                    audioPausedForFocus = false;
                }
                // If SCO is not on after the gain, the Bluetooth headset is stopped, and the
                // delayed resetVolumeRunnable then re-decides routing through
                // adjustLoudSpeaker(0).
                if (VideoBoxApplication.getGlobalContext() != null
                        && !((AudioManager) VideoBoxApplication.getGlobalContext().getSystemService(Context.AUDIO_SERVICE))
                        .isBluetoothScoOn()) {
                    BluetoothStatusMgr.getInstance().stopBluetoothHeadset();
                }
                // The 1000 ms delay lets the route settle before adjustLoudSpeaker runs;
                // releaseAudioFocus and releaseConfResource cancel it.
                handler.postDelayed(resetVolumeRunnable, 1000);
            } else {
                audioSessionMgr.stopPlayout();
                CmmUser user = ConfInstMgr.getInstance().getConfInst(audioType).getMyself();
                if (user == null) {
                    return;
                }
                ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
                if (audioStatus == null) {
                    return;
                }

                // Only unmuted capture of audio type 0 is stopped and marked, so muted or
                // telephone audio is never restarted on the next gain.
                if (audioStatus.getAudiotype() == 0L
                        && !audioStatus.getIsMuted()) {
                    MeetingUtil.stopAudio(audioSessionMgr);
                    audioPausedForFocus = true;
                }

            }
        }
    }

    /**
     * Called for command 23 with relatedCache as the conference instance type; returns without
     * dispatching when myself, the audio status or the session is missing.
     */
    private void handleUserAudioTypeChanged(int confInstType) {
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        CmmUser myself = confInst.getMyself();
        if (myself == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }
        AudioSessionMgr audioSessionMgr = confInst.getAudioObj();
        if (audioSessionMgr == null) {
            return;
        }
        ConfControllerMgr.getInstance().getDispatcher()
                .dispatchUICommand(new UICommand(new UiCmdArgs(confInstType, ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED), null));
        long audioType = audioStatus.getAudiotype();
        // Type 1 restarts capture only when a call had stopped it and the status now reads muted,
        // then sends broadcast event 17.
        if (audioType == 1L) {
            ZMLog.d(TAG, "onUserAudioTypeChanged, my audio is switched to telephony. mIsAudioStoppedByCallOffHook=%b, isMuted=%b",
                    audioStoppedByCallOffHook, audioStatus.getIsMuted());
            if (audioRestartPending && audioStatus.getIsMuted()) {
                audioSessionMgr.startAudio();
                audioRestartPending = false;
            }
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(17, null));
        }
        // Type 0 re-routes through adjustLoudSpeaker; every other type, 1 included, releases the
        // proximity screen-off wake lock.
        if (audioType == 0L) {
            adjustLoudSpeaker(confInstType);
        } else {
            ZmUIUtils.stopProximityScreenOffWakeLock();
        }
    }

    /**
     * Derives audioSourceType and audioRoute from the stream reported by a_2.a(), telephony
     * support, headsets and the loudspeaker; for example telephony present, loudspeaker off and
     * only a wired headset gives source 2, route 0, while loudspeaker on with no headset gives
     * source 0, route 1.
     */
    private void updateAudioSource(int audioType) {
        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr == null) {
            return;
        }

        boolean isVoipMode = a_2.a() == AudioManager.STREAM_MUSIC;
        boolean isPhoneMode = ZmDeviceUtils.isFeatureTelephonySupported(VideoBoxApplication.getInstance());
        HeadsetUtil util = HeadsetUtil.getInstance();
        boolean isHeadsetOn = util.isBluetoothHeadsetOn()
                || util.isWiredHeadsetOn();
        int oldSource = audioSourceType;
        // Media-stream mode, or a device with neither telephony nor a headset, always gives source
        // 0 and route -1.
        if (isVoipMode || (!isPhoneMode && !isHeadsetOn)) {
            audioSourceType = 0;
            audioRoute = -1;
        } else {
            // Active, supported SCO audio takes this branch even when the loudspeaker is on, so
            // Bluetooth beats the speaker.
            if (!audioSessionMgr.getLoudSpeakerStatus() ||
                    (util.isBluetoothScoAudioOn() && VoiceEngineCompat.isBluetoothScoSupported())) {
                if (util.isBluetoothScoAudioOn() && VoiceEngineCompat.isBluetoothScoSupported()) {
                    audioSourceType = 3;
                } else if (util.isBluetoothHeadsetOn() && (BluetoothStatusMgr.getInstance().isA2dpMode()
                        || BluetoothStatusMgr.getInstance().isStartingSco())) {
                    audioSourceType = 3;
                } else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    audioSourceType = 2;
                } else {
                    audioSourceType = 1;
                }
                audioRoute = 0;
            } else {
                // With the loudspeaker on the source is 0, and the route records which device is
                // attached, Bluetooth first.
                audioSourceType = 0;
                if (util.isBluetoothHeadsetOn()) {
                    audioRoute = 0;
                } else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    audioRoute = 2;
                } else {
                    audioRoute = 1;
                }
            }
        }
        // The native message goes out only when the source changed, but the SDK callback fires on
        // every call, even with no change.
        if (oldSource != audioSourceType) {
            ConfControllerMgr.getInstance().getDispatcher().dispatchNativeMsg(new NativeMsgEvent(new MsgPayload(audioType, ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED), audioSourceType));
        }
        SdkAudioCallback.getInstance().onAudioSourceTypeChanged(audioSourceType);
    }

    /**
     * Reverts only while the mode is still VIBRATE; if it is something else now, ringerMuted stays
     * true and a later call tries again.
     */
    private void restoreRingerMode() {
        if (!ringerMuted) {
            return;
        }
        try {
            AudioManager manager = getAudioManager();
            if (manager != null && manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                ZMLog.d(TAG, "Revert ringer mode to: " + AudioManager.RINGER_MODE_NORMAL);
                ringerMuted = false;
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e.toString());
        }
    }

    /**
     * Skipped with a wired headset and done only from NORMAL; the flag is set before
     * setRingerMode, so it is true even if that call throws.
     */
    private void silenceRingerMode() {
        if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            return;
        }

        try {
            AudioManager manager = getAudioManager();
            if (manager != null && manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                ringerMuted = true;
                manager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                ZMLog.d(TAG, "Set ringer mode to: " + AudioManager.RINGER_MODE_VIBRATE);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e.toString());
        }
    }

    /**
     * stops the audio and resets the audio mode to 'normal'.
     */
    public void stopAudioSession() {
        try {
            AudioSessionMgr audioMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
            if (audioMgr != null) {
                audioMgr.stopAudio();
                audioMgr.stopPlayout();
            }

            if (audioManager == null) {
                audioManager = (AudioManager) VideoBoxApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager == null) {
                ZMLog.d(TAG, "Could not set audio mode - no audio manager");
                return;
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            a_2.a(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            ZMLog.d(TAG, "AudioManager - exception");
        }
        AudioSessionMgr audioMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (audioMgr != null) {
            audioMgr.setLoudSpeakerStatus(true);
        }
    }

    /**
     * listen phone state
     */
    public void listenPhoneStateByVersion() {
        if (ZmOsUtils.isAtLeastP() &&
                ZmDeviceWhitelistUtils.isInRingerModeWhiteList()) {
            listenPhoneStateRinger();
        } else {
            listenPhoneState();
        }
    }

    /**
     * Detaches with LISTEN_NONE but keeps the reference, so a later call detaches the same
     * listener again.
     */
    public void unlistenPhoneState() {
        if (phoneStateListener == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) VideoBoxApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                ZMLog.e(TAG, e, null);
            }
        }
    }

    /**
     * @param audioType     audio session type.
     * @param isSpeakerMute is speaker mute.
     * @param volume        the system stream volume.
     * @param streamType    the system stream type.
     */
    public void notifyVolume(int audioType, boolean isSpeakerMute, final int volume, int streamType) {
        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr == null) {
            return;
        }

        // Stored before the AudioManager checks, so the comparison in the volume runnable uses it
        // even when no percentage is sent.
        currentVolume = volume;
        if (audioManager == null) {
            audioManager = (AudioManager) VideoBoxApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        int scaleVolume = Math.round(100.f * volume / maxVolume);
        audioSessionMgr.notifyVolumeChanged(isSpeakerMute, scaleVolume);

    }

    /**
     * Picks the output: during a call it silences the session once, with a preferred loudspeaker
     * of 1 it forces the speaker, otherwise it tries Bluetooth and falls back to speaker or
     * earpiece; it always ends in updateAudioSource.
     */
    public void adjustLoudSpeaker(int audioType) {
        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr != null) {
            if (isPhoneCallActive) {
                // The audioStoppedByCallOffHook guard makes repeat calls during one phone call do
                // nothing beyond updateAudioSource.
                if (inConf && !audioStoppedByCallOffHook) {
                    // if we are in a phone call and we are in a conf, try to stop audio.
                    audioSessionMgr.setLoudSpeakerStatus(false);
                    CmmUser myself = ConfInstMgr.getInstance().getConfInst(audioType).getMyself();
                    if (myself != null) {
                        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
                        if (audioStatusObj != null) {
                            if (audioStatusObj.getAudiotype() == 0L
                                    && !audioStatusObj.getIsMuted()) {
                                audioSessionMgr.stopAudio();
                                audioRestartPending = true;
                            }
                        }
                    }
                    audioSessionMgr.stopPlayout();
                    audioStoppedByCallOffHook = true;
                }
            } else if (audioSessionMgr.getPreferedLoudSpeakerStatus() == 1) {
                BluetoothStatusMgr.getInstance().stopBluetoothHeadset();
                audioSessionMgr.setLoudSpeakerStatus(true);
            } else {
                ZMLog.d(TAG, "isBluetoothHeadsetOn: " + HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                                + ", ismIsUseA2dpMode: " + BluetoothStatusMgr.getInstance().isA2dpMode()
                                + ", mPreferAudioType: " + preferAudioType);
                // Bluetooth is chosen only with focus held and A2DP off; for example
                // preferAudioType 2 with both headsets on fails the test, so Bluetooth stops and
                // the speaker turns off.
                if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                        && !BluetoothStatusMgr.getInstance().isA2dpMode()
                        && (preferAudioType == 3
                        || preferAudioType == -1
                        || !HeadsetUtil.getInstance().isWiredHeadsetOn())
                        && hasAudioFocus()) {
                    BluetoothStatusMgr.getInstance().startBluetoothHeadset();
                    updateAudioSource(audioType);
                    return;
                }
                BluetoothStatusMgr.getInstance().stopBluetoothHeadset();

                // A preferred status of 0 forces the earpiece; any other value turns the speaker
                // on only with no headset and call mode enabled.
                if (audioSessionMgr.getPreferedLoudSpeakerStatus() == 0) {
                    audioSessionMgr.setLoudSpeakerStatus(false);
                } else {
                    audioSessionMgr.setLoudSpeakerStatus((!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn()) && CallModeHelper.isEnabled());
                }
            }
        }
        updateAudioSource(audioType);
    }

    /**
     * Pause path separate from phone calls; it backs off if a call already stopped audio, and
     * outside a conference it only refreshes the source.
     */
    public void pauseAudio(int audioType) {
        ZMLog.d(TAG, "pauseAudio, mIsAudioStoppedByCallOffHook=%b", audioStoppedByCallOffHook);
        if (audioStoppedByCallOffHook) {
            return;
        }

        if (inConf) {
            AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
            if (audioSessionMgr == null) {
                return;
            }
            CmmUser user = ComposeGroupEnder.getMyself(audioType);
            if (user == null) {
                return;
            }
            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus == null) {
                return;
            }
            // Only unmuted type-0 capture is stopped, and pausedAudioStopped records that so
            // resumeAudio restarts only what was running.
            if (audioStatus.getAudiotype() == 0L
                    && !audioStatus.getIsMuted()) {
                audioSessionMgr.stopAudio();
                pausedAudioStopped = true;
            }
            audioSessionMgr.setLoudSpeakerStatus(false);
            audioSessionMgr.stopPlayout();
            // Set whenever the in-conference checks pass, even when capture was not running, so
            // resumeAudio still restarts playout.
            pausedByCall = true;
        }
        updateAudioSource(audioType);
    }

    /**
     * request to get audio focus.
     */
    public void requestAudioFocus(final int audioType) {
        // initialize the AudioFocusHelper if necessary.
        if (audioFocusHelper == null) {
            audioFocusHelper = new AudioFocusHelper(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    ZMLog.d(TAG, "onAudioFocusChange: " + focusChange);
                    // Every gain kind maps to handleAudioFocus(true) and every loss kind to false;
                    // any other value falls through with no action.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE: {
                            handleAudioFocus(audioType, true);
                            break;
                        }
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                            handleAudioFocus(audioType, false);
                            break;
                        }
                    }
                }
            });

            // On creation focusGranted starts true, so a denied or delayed request leaves it true
            // and the check below does not request again.
            if (audioFocusHelper.requestFocus()) {
                handleAudioFocus(audioType, true);
            }
        }

        // After releaseAudioFocus or a focus loss sets the flag false, this requests again, and a
        // grant replays the gain handling.
        if (!AudioFocusHelper.isFocusGranted(audioFocusHelper)) {
            if (audioFocusHelper.requestFocus()) {
                handleAudioFocus(audioType, true);
            }
        }
    }

    /**
     * Re-selects the default microphone; with audio type 0 and capture live it stops capture first
     * and returns startAudio's result, and if selection fails it returns false with capture left
     * stopped.
     */
    public boolean switchMicrophone(int audioType) {
        if (!CallModeHelper.isEnabled() || !inConf) {
            return false;
        }
        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr == null) {
            return false;
        }
        CmmUser user = ComposeGroupEnder.getMyself(audioType);
        if (user == null) {
            return false;
        }

        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }
        //audio is not connected
        if (audioStatus.getAudiotype() != 0L) {
            audioSessionMgr.unSelectMicrophone();
            audioSessionMgr.selectDefaultMicrophone();
            return true;
        } else {
            // audio is connected
            boolean isMuted = audioStatus.getIsMuted();
            if (!isMuted) {
                audioSessionMgr.stopAudio();
            }
            audioSessionMgr.unSelectMicrophone();
            boolean rst = audioSessionMgr.selectDefaultMicrophone();
            if (!rst) {
                return false;
            }
            if (!isMuted) {
                return audioSessionMgr.startAudio();
            }
            return true;
        }
    }

    /**
     * Needs call mode and inConf; on success it turns the session on and records that in
     * AudioSessionSwitch.
     */
    public void turnOnAudioSession(int audioType) {
        if (!CallModeHelper.isEnabled() || !inConf) {
            return;
        }

        AudioSessionMgr audioMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);

        if (audioMgr == null) {
            ZMLog.e(TAG, "tryTurnOnAudioSession: get audioMgr failed");
            return;
        }

        audioMgr.turnOnOffAudioSession(true);
        AudioSessionSwitch.setAudioSessionOn(true);
    }

    /**
     * {@link HeadsetUtil.IHeadsetConnectionListener#onBluetoothScoAudioStatus(boolean)}
     */
    @Override
    public void onBluetoothScoAudioStatus(boolean isScoOn) {
        if (!isScoOn) {
            adjustLoudSpeaker(0);
        }
        updateAudioSource(0);
        if (AudioSessionRegistry.getAudioSessionMgr(0) == null) {
            return;
        }
        BluetoothStatusMgr.getInstance().onBluetoothScoAudioStatusChanged(isScoOn, isPhoneCallActive);
    }

    /**
     * {@link HeadsetUtil.IHeadsetConnectionListener#onHeadsetStatusChanged(boolean, boolean)}
     */
    @Override
    public void onHeadsetStatusChanged(boolean isWiredHeadsetOn, boolean isBluetoothHeadsetOn) {
        if (isPhoneCallActive) {
            return;
        }

        if (!CallModeHelper.isEnabled()) {
            return;
        }

        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (audioSessionMgr == null) {
            return;
        }
        if (isWiredHeadsetOn || isBluetoothHeadsetOn) {
            audioSessionMgr.setPreferedLoudSpeakerStatus(-1);
        }
        adjustLoudSpeaker(0);
        BluetoothStatusMgr.getInstance().onHeadsetStatusChanged(isBluetoothHeadsetOn, isWiredHeadsetOn);
    }

    /**
     * The phone listener is installed first, so isPhoneCallActive is seeded before focus handling
     * can schedule adjustLoudSpeaker.
     */
    public void startAudioListening() {
        listenPhoneStateByVersion();
        HeadsetUtil.getInstance().addListener(this);
        requestAudioFocus(0);
    }

    /**
     * Detaches the phone listener and abandons focus, which also cancels a pending
     * resetVolumeRunnable.
     */
    public void stopAudioListening() {
        unlistenPhoneState();
        releaseAudioFocus();
    }

    /**
     * Marks the call active even when nothing else happens; in a conference with call mode on it
     * stops live capture with a toast, turns off the speaker, stops playout and unselects the
     * microphone.
     */
    private void onPhoneCallOffHook(int audioType) {
        ZMLog.i(TAG, "onPhoneCallOffHook");
        isPhoneCallActive = true;
        if (!CallModeHelper.isEnabled() || !inConf) {
            return;
        }
        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr != null) {
            // try to stop audio in a conf.
            if (inConf) {
                CmmUser user = ComposeGroupEnder.getMyself(audioType);
                // A missing user or audio status returns before audioStoppedByCallOffHook and
                // updateAudioSource are set, so onPhoneCallIdle will then not restore anything.
                if (user == null) {
                    return;
                }
                ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
                if (audioStatus == null) {
                    return;
                }

                // if we are in a phone call and we are in a conf, try to stop audio.
                if (audioStatus.getAudiotype() == 0L
                        && !audioStatus.getIsMuted()) {
                    MeetingUtil.stopAudio(audioSessionMgr);
                    audioRestartPending = true;
                    ZMToast.show(VideoBoxApplication.getInstance(), R.string.zm_msg_audio_stopped_by_call_offhook, Toast.LENGTH_LONG);
                }
                audioSessionMgr.setLoudSpeakerStatus(false);
                audioSessionMgr.stopPlayout();
                audioSessionMgr.unSelectMicrophone();
                audioStoppedByCallOffHook = true;
            }
            updateAudioSource(audioType);
        }
    }

    /**
     * Only stored here; read back through isKeepAudioOn.
     */
    public void setKeepAudioOn(boolean keepAudioOn) {
        this.keepAudioOn = keepAudioOn;
    }

    /**
     * Both flags are written by pauseAudio and cleared by resumeAudio and resetState.
     */
    private boolean pausedAudioStopped = false;
    private boolean pausedByCall = false;

    /**
     * Undoes pauseAudio: starts playout, restarts capture only if the pause stopped it and the
     * status reads muted, clears both flags, then re-routes after 2 s.
     */
    public void resumeAudio(final int audioType) {
        ZMLog.d(TAG, "resumeAudio, mIsAudioStoppedByCallOffHook=%b", pausedByCall);
        if (!pausedByCall) {
            return;
        }
        if (inConf) {
            AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);

            if (audioSessionMgr == null) {
                return;
            }
            CmmUser user = ComposeGroupEnder.getMyself(audioType);
            // Early returns here and on a null status leave pausedByCall set, so a later resume
            // can try again; playout already started if only the status is missing.
            if (user == null) {
                return;
            }
            audioSessionMgr.startPlayout();
            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus == null) {
                return;
            }
            if (audioStatus.getAudiotype() == 0L
                    && pausedAudioStopped
                    && audioStatus.getIsMuted()) {
                audioSessionMgr.startAudio();
            }
            pausedByCall = false;
            pausedAudioStopped = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustLoudSpeaker(audioType);
                }
            }, 2 * 1000L);
        }
    }

    /**
     * Fetches a fresh AudioManager each time from the global context and does not use the cached
     * field; it is null when there is no context.
     */
    @Nullable
    private AudioManager getAudioManager() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        return null;
    }

    /**
     * Always clears the call flag; the restore runs only when a call stopped audio and the
     * conference is still active, using the current instance and CurrentUserHolder rather than a
     * passed type.
     */
    private void onPhoneCallIdle() {
        ZMLog.i(TAG, "onPhoneCallIdle");
        isPhoneCallActive = false;
        if (!audioStoppedByCallOffHook) {
            return;
        }

        if (!CallModeHelper.isEnabled() || !inConf) {
            return;
        }
        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getAudioObj();
        if (audioSessionMgr != null) {
            CmmUser user = CurrentUserHolder.getMyself();
            if (user == null) {
                return;
            }
            audioSessionMgr.selectDefaultMicrophone();
            audioSessionMgr.startPlayout();
            ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if (audioStatus == null) {
                return;
            }

            // Capture restarts only when a call stopped it and the status now reads muted; either
            // way both call flags are cleared afterward.
            if (audioStatus.getAudiotype() == 0L
                    && audioRestartPending
                    && audioStatus.getIsMuted()) {
                audioSessionMgr.startAudio();
            }
            //only restore state that it is still possible to do
            audioStoppedByCallOffHook = false;
            audioRestartPending = false;
            BluetoothStatusMgr.getInstance().resetScoUnexpectedDisconnectTimes();
            VoiceEngineCompat.blacklistBluetoothSco(false);
            // After 2 s adjustLoudSpeaker(0) re-routes, once the call's audio mode has had time to
            // clear.
            handler.postDelayed(resetVolumeRunnable, 2 * 1000);
        }
    }

    /**
     * Status 5 marks the conference active and routes audio for its instance, returning true; any
     * other status returns false.
     */
    public boolean onConfEvent(@NonNull ConfStatusEvent evt) {
        if (evt.getStatus() == 5) {
            inConf = true;
            adjustLoudSpeaker(evt.getConfInstType());
            return true;
        }
        return false;
    }

    /**
     * @return whether the command was handled here
     */
    public boolean onConfCommand(int cmd, int relatedCache, boolean reserveRet, int element) {
        switch (cmd) {
            case 23:
                if (reserveRet) {
                    handleUserAudioTypeChanged(relatedCache);
                }
                return true;
            case 31:
            case 30:
                if (reserveRet) {
                    ConfControllerMgr.getInstance().getDispatcher().dispatchUICommand(new UICommand(new UiCmdArgs(1, ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED), cmd));
                }
                return false;
            case 10:
            case 82:
                if (reserveRet) {
                    ConfControllerMgr.getInstance().getDispatcher()
                            .dispatchUICommand(new UICommand(new UiCmdArgs(relatedCache, ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED), element));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Abandons focus and marks it not granted, so the next requestAudioFocus asks again; the
     * pending resetVolumeRunnable is removed even when no helper exists.
     */
    public void releaseAudioFocus() {
        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
            setAudioFocusGain(false);
        }
        handler.removeCallbacks(resetVolumeRunnable);
    }

    /**
     * @param gain 是否获取到Audio Focus
     */
    public void setAudioFocusGain(boolean gain) {
        if (audioFocusHelper != null) {
            AudioFocusHelper.setFocusGranted(audioFocusHelper, gain);
        }
    }

    /**
     * registers the {@link #volumeReceiver} for system volume changes.
     */
    public void registerVolumeReceiver(@NonNull Context context) {
        if (volumeReceiver != null) {
            return;
        }
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, @Nullable Intent intent) {
                if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    // Both extras default to -1 when absent, and onVolumeChanged drops a -1 stream
                    // unless a_2.a() also returns -1.
                    int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                    int value = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                    onVolumeChanged(streamType, value);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.getApplicationContext().registerReceiver(volumeReceiver, filter);
    }

    /**
     * is audio focus granted.
     *
     * @return is focus granted.
     */
    public boolean hasAudioFocus() {
        return audioFocusHelper != null && AudioFocusHelper.isFocusGranted(audioFocusHelper);
    }

    /**
     * @return 是否支持audio功能
     */
    public boolean canUseAudio() {
        if (!CallModeHelper.isEnabled() || ConfStatusManager.getInstance().shouldShowCallDialog()) {
            return false;
        }

        int streamType = a_2.a();
        boolean isMicAvailable = (streamType == AudioManager.STREAM_VOICE_CALL)
                || (streamType < 0 && AudioStatusMgr.getInstance().isPhoneCallActive());


        boolean hasPhoneFeature = ZmDeviceUtils.isFeatureTelephonySupported(VideoBoxApplication.getNonNullInstance());
        boolean isHeadsetOn = HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                || HeadsetUtil.getInstance().isWiredHeadsetOn();

        // For example the voice-call stream on a device with no telephony and no headset returns
        // false whatever the audio type.
        return isMicAvailable && (hasPhoneFeature || isHeadsetOn)
                && (MeetingUtil.getMyAudioType(0) == 0L || AudioStatusMgr.getInstance().isPhoneCallActive());
    }

    /**
     * After the manufacturer mirroring, only changes on the stream reported by a_2.a() count;
     * repeats are dropped and the rest are debounced into one notifyVolume for instance 0.
     */
    private void onVolumeChanged(final int streamType, int value) {
        ZMLog.d(TAG, "onVolumeChanged: streamType=" + streamType + ", value=" + value);
        // on Amazon devices without telephony, mirror the music volume to the voice call stream
        if (streamType == AudioManager.STREAM_MUSIC
                && "Amazon".equals(Build.MANUFACTURER)
                && !ZmDeviceUtils.isFeatureTelephonySupported(VideoBoxApplication.getInstance())) {
            if (audioManager == null) {
                audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager == null) {
                return;
            }
            // Mirrors by ratio with truncation, for example 10 of a music maximum of 15 gives
            // 0.667, and with a voice-call maximum of 5 sets volume 3.
            float scaleVolume = value / (float) audioManager.getStreamMaxVolume(streamType);
            int voiceMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int targetVolume = (int) (voiceMax * scaleVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, targetVolume, 0);
        }
        if (a_2.a() != streamType) {
            return;
        }
        if (value == lastVolumeValue) {
            return;
        }

        lastVolumeValue = value;

        if (volumeRunnable == null) {
            volumeRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyVolume(0,
                            currentVolume > lastVolumeValue, lastVolumeValue, streamType);
                }
            };
        }
        // Fast changes inside 1 s collapse into one notification carrying the last value.
        handler.removeCallbacks(volumeRunnable);
        handler.postDelayed(volumeRunnable, 1000);
    }

    /**
     * Like adjustLoudSpeaker, but the caller's preference decides: 3 with a Bluetooth headset goes
     * to Bluetooth without checking focus, and 2 tells BluetoothStatusMgr of a wired change; the
     * stored preference then steers later adjustLoudSpeaker calls.
     */
    public void applyAudioType(int audioType, int preAudioType) {
        preferAudioType = preAudioType;
        AudioSessionMgr audioSessionMgr = AudioSessionRegistry.getAudioSessionMgr(audioType);
        if (audioSessionMgr != null) {
            if (isPhoneCallActive) {
                if (inConf && !audioStoppedByCallOffHook) {
                    // if we are in a phone call and we are in a conf, try to stop audio.
                    audioSessionMgr.setLoudSpeakerStatus(false);
                    CmmUser myself = ConfInstMgr.getInstance().getConfInst(audioType).getMyself();
                    if (myself != null) {
                        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
                        if (audioStatusObj != null) {
                            if (audioStatusObj.getAudiotype() == 0L
                                    && !audioStatusObj.getIsMuted()) {
                                audioSessionMgr.stopAudio();
                                audioRestartPending = true;
                            }
                        }
                    }
                    audioSessionMgr.stopPlayout();
                    audioStoppedByCallOffHook = true;
                }
            } else if (audioSessionMgr.getPreferedLoudSpeakerStatus() == 1) {
                BluetoothStatusMgr.getInstance().stopBluetoothHeadset();
                audioSessionMgr.setLoudSpeakerStatus(true);
            } else {
                if (preAudioType == 3
                        && HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                    BluetoothStatusMgr.getInstance().startBluetoothHeadset();
                    updateAudioSource(audioType);
                    return;
                }
                BluetoothStatusMgr.getInstance().stopBluetoothHeadset();
                if (preAudioType == 2) {
                    BluetoothStatusMgr.getInstance().onWiredHeadsetChanged();
                }

                if (audioSessionMgr.getPreferedLoudSpeakerStatus() == 0) {
                    audioSessionMgr.setLoudSpeakerStatus(false);
                } else {
                    // Unlike adjustLoudSpeaker, this fallback does not check CallModeHelper before
                    // turning the speaker on.
                    audioSessionMgr.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn());
                }
            }
        }
        updateAudioSource(audioType);
    }

    /**
     * Restores the flags and routing fields, and drops the listener reference without detaching
     * it; handler callbacks, the focus helper, the volume receiver and the volume bookkeeping stay
     * as they are.
     */
    public void resetState() {
        inConf = false;
        isPhoneCallActive = false;
        audioStoppedByCallOffHook = false;
        audioRestartPending = false;
        ringerMuted = false;
        keepAudioOn = false;
        preferAudioType = -1;
        audioSourceType = 0;
        audioRoute = 0;
        phoneStateListener = null;
        pausedByCall = false;
        pausedAudioStopped = false;
    }

    /**
     * At status 5 it fills in the initial volume, headset state, chip AEC and tablet flags; it
     * returns false when the session, a non-negative stream or the AudioManager is missing.
     */
    public boolean onConfEventTwo(@NonNull ConfStatusEvent evt) {
        if (evt.getStatus() == 5) {

            AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getConfInst(evt.getConfInstType()).getAudioObj();
            if (audioSessionMgr == null) {
                return false;
            }
            Context context = VideoBoxApplication.getNonNullInstance();
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // init volume display
            int streamType = a_2.a();
            if (streamType < 0) {
                return false;
            }
            if (audioManager == null) {
                return false;
            }
            // The starting volume is sent with the mute flag false and scaled by notifyVolume, for
            // example 3 of 7 gives 43.
            notifyVolume(evt.getConfInstType(), false, audioManager.getStreamVolume(streamType), streamType);
            //init headset display;
            BluetoothStatusMgr.getInstance().onHeadsetStatusChanged(
                    HeadsetUtil.getInstance().isBluetoothHeadsetOn(),
                    HeadsetUtil.getInstance().isWiredHeadsetOn());

            audioSessionMgr.notifyChipAECEnabled(VoiceEngineCompat.isChipAECSupported(context));
            audioSessionMgr.notifyIsTablet(VoiceEngineCompat.isTablet(context));
            return true;
        }
        return false;
    }

    /**
     * unregister the {@link #volumeReceiver}.
     */
    public void unregisterVolumeReceiver(@NonNull Context context) {
        // Clearing the field lets registerVolumeReceiver register again later.
        if (volumeReceiver != null) {
            context.getApplicationContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    /**
     * Wraps both focus APIs; focusGranted starts true and changes only through setFocusGranted,
     * never from the results of requestFocus or abandonFocus.
     */
    public static class AudioFocusHelper {

        private boolean focusGranted;

        private AudioManager.OnAudioFocusChangeListener focusListener;
        private AudioManager audioManager;
        /**
         * Built only on Android 8+; older versions use the listener form with STREAM_VOICE_CALL.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private AudioFocusRequest focusRequest = null;

        private AudioFocusHelper(AudioManager.OnAudioFocusChangeListener focusChangeListener) {
            super();
            this.focusGranted = true;

            this.focusListener = focusChangeListener;
            this.audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);

            if (ZmOsUtils.isAtLeastO()) {
                // Asks for full gain for voice-communication usage and accepts delayed gain, so a
                // grant can come later through the listener.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this.focusListener)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build())
                        .build();
            }
        }

        public static boolean isFocusGranted(@NonNull AudioFocusHelper helper) {
            return helper.focusGranted;
        }

        /**
         * @return whether the focus listener or the audio manager is missing
         */
        private boolean isFocusUnavailable() {
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            if (ZmOsUtils.isAtLeastO() && this.focusRequest == null) {
                return false;
            }
            return (this.focusListener == null
                    || this.audioManager == null);
        }

        /**
         * True only for an immediate grant; a delayed grant returns false and arrives later
         * through onAudioFocusChange.
         */
        public boolean requestFocus() {

            if (isFocusUnavailable()) {
                return false;
            }

            int response;
            if (ZmOsUtils.isAtLeastO()) {
                response = this.audioManager.requestAudioFocus(this.focusRequest);
            } else {
                response = this.audioManager.requestAudioFocus(
                        this.focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            }
            ZMLog.d(TAG, "requestAudioFocus: " + response);
            return response == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        /**
         * Returns the value just assigned.
         */
        public static boolean setFocusGranted(@NonNull AudioFocusHelper helper, boolean granted) {
            return helper.focusGranted = granted;
        }

        /**
         * @return 是否已释放Audio Focus
         */
        public boolean abandonFocus() {
            if (isFocusUnavailable()) {
                return false;
            }

            int response;
            if (ZmOsUtils.isAtLeastO()) {
                response = this.audioManager.abandonAudioFocusRequest(this.focusRequest);
            } else {
                response = this.audioManager.abandonAudioFocus(this.focusListener);
            }
            return response == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    @Override
    public void releaseConfResource() {
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    private Handler handler = new Handler();
    @NonNull
    private Runnable resetVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            adjustLoudSpeaker(0);
        }
    };

    public boolean isKeepAudioOn() {
        return keepAudioOn;
    }

    public boolean isPhoneCallActive() {
        return isPhoneCallActive;
    }

    // Re-derives the audio source and route of the given conference instance (after a sound played).
    public void updateStatus(int audioType) {
        updateAudioSource(audioType);
    }

    /**
     * Same as updateStatus: it only re-derives the audio source for the given instance.
     */
    public void setStatus(int audioType) {
        updateStatus(audioType);
    }
}
