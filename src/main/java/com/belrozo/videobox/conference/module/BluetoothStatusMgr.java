/*
 * Routes meeting audio to a Bluetooth headset and tracks whether it is routed, through one
 * process-wide instance. When SCO is supported, startBluetoothHeadset arms a countdown and posts
 * mRunnableStartSco, which polls the SCO link every few seconds and retries; when the retries run
 * out it blacklists SCO and calls startBluetoothHeadset again. Without SCO it falls back to A2DP
 * by saving the current audio mode and switching to MODE_NORMAL. stopBluetoothHeadset undoes
 * either path, and the on... callbacks react to system headset and SCO events, re-arming SCO after
 * unexpected drops. Route changes are reported to the current AudioSessionMgr through
 * notifyVoiceSwitchedToHeadsetOrEarSpeaker.
 */
package com.belrozo.videobox.conference.module;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.mainboard.Mainboard;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

public class BluetoothStatusMgr {
    private static final String TAG = "ZmBTStatusMgr";
    /**
     * Starting value of mStartScoCountDown; with SCO_RETRY_DELAY_MS between polls this allows five
     * polls, about 12 seconds from the first, before SCO is given up.
     */
    private static final int MAX_SCO_RETRY_COUNT = 4;
    private static final long SCO_RETRY_DELAY_MS = 3000L;

    @NonNull
    private static BluetoothStatusMgr sInstance = new BluetoothStatusMgr();

    private AudioManager mAudioManager;
    /**
     * Retry counter for the SCO start: positive while a start is pending, 0 when idle or done, and
     * -1 after the retries are exhausted, which isStartingSco and startBluetoothHeadset both treat
     * as not starting.
     */
    private int mStartScoCountDown = 0;
    private boolean mA2dpMode;
    /**
     * Audio mode saved before the A2DP fallback switched to MODE_NORMAL; -1 means nothing is
     * saved, and when SCO is unsupported isBluetoothAudioRouted treats a value of 0 or more as
     * routed.
     */
    private int mOriginalAudioMode = -1;
    /**
     * Our view of the SCO link, set by the poll and by onBluetoothScoAudioStatusChanged; when SCO
     * is supported it alone decides isBluetoothAudioRouted.
     */
    private boolean mScoAudioOn = false;

    // the times of sco unexpected disconnect
    private int mScoUnexpectedDisconnectTimes = 0;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the instance, and the retry runnable runs on that thread.
     */
    @NonNull
    private Handler mHandler = new Handler();

    /**
     * One poll of the SCO start. With no Mainboard, or with its conference app not created, it
     * does nothing: the countdown is left as is and nothing is reposted.
     */
    @NonNull
    private Runnable mRunnableStartSco = new Runnable() {
        @Override
        public void run() {
            if (Mainboard.getMainboard() != null) {
                if (Mainboard.getMainboard().isSDKConfAppCreated()) {
                    // Headset gone: drop any SCO we started and end the retry chain without
                    // reposting.
                    if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                        if (mScoAudioOn) {
                            HeadsetUtil.getInstance().stopBluetoothSco();
                            mScoAudioOn = false;
                        }
                        mStartScoCountDown = 0;
                        return;
                    }
                    boolean scoAudioOn = HeadsetUtil.getInstance().isBluetoothScoAudioOn();
                    if (scoAudioOn) {
                        ZMLog.i(TAG, "mRunnableStartSco, started");
                        mScoAudioOn = true;
                        mStartScoCountDown = 0;
                        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
                        if (audioSessionMgr != null) {
                            audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
                        }
                    } else {
                        // Trace from 4: polls take the count to 3, 2, 1 and 0, each asking for SCO
                        // if it is not yet on and reposting after 3 s; the fifth poll takes it to
                        // -1 and gives up.
                        --mStartScoCountDown;
                        if (mStartScoCountDown < 0) {
                            ZMLog.i(TAG, "mRunnableStartSco, start failed");
                            HeadsetUtil.getInstance().stopBluetoothSco();
                            // SCO is blacklisted before startBluetoothHeadset is called, so that
                            // call can take its non-SCO branch if the blacklist makes
                            // isBluetoothScoSupported false; the -1 count does not block it,
                            // because the guard there is > 0.
                            VoiceEngineCompat.blacklistBluetoothSco(true);
                            startBluetoothHeadset();
                        } else {
                            if (!mScoAudioOn) {
                                ZMLog.i(TAG, "mRunnableStartSco, startBluetoothSco mStartScoCountDown =%d", mStartScoCountDown);
                                HeadsetUtil.getInstance().startBluetoothSco();
                            }
                            mHandler.postDelayed(mRunnableStartSco, SCO_RETRY_DELAY_MS);
                        }
                    }
                }
            }
        }
    };

    private BluetoothStatusMgr() {
    }

    @NonNull
    public static synchronized BluetoothStatusMgr getInstance() {
        return sInstance;
    }

    private boolean isBluetoothScoSupported() {
        return VoiceEngineCompat.isBluetoothScoSupported();
    }

    /**
     * bluetooth audio dispatch status
     *
     * @return true if audio is routed to the bluetooth headset
     */
    public boolean isBluetoothAudioRouted() {
        // With SCO supported, the result is true only while mScoAudioOn is set. Without SCO, it is
        // true once the A2DP fallback has saved a mode, until stopBluetoothHeadset resets the mode
        // to -1.
        return isBluetoothScoSupported() && mScoAudioOn || !isBluetoothScoSupported() && mOriginalAudioMode >= 0;
    }

    public boolean isStartingSco() {
        return mStartScoCountDown > 0;
    }

    public boolean isA2dpMode() {
        return mA2dpMode;
    }

    /**
     * notify headset status changed.
     *
     * @param bluetoothConnected bluetooth connected.
     * @param headsetConneccted  headset connected.
     */
    public void onHeadsetStatusChanged(boolean bluetoothConnected, boolean headsetConneccted) {
        ZMLog.i(TAG, "notifyHeadsetStatusChanged, bluetoothConnected=%b, headsetConneccted=%b", bluetoothConnected, headsetConneccted);
        // Bluetooth gone: clear A2DP state, lift the SCO blacklist so a later headset gets SCO
        // tried again, and cancel any pending poll.
        if (!bluetoothConnected) {
            mA2dpMode = false;
            VoiceEngineCompat.blacklistBluetoothSco(false);
            mHandler.removeCallbacks(mRunnableStartSco);
            mStartScoCountDown = 0;
        }
        boolean isHeadsetOn = bluetoothConnected || headsetConneccted;
        AudioSessionMgr ash = ConfInstMgr.getInstance().getCurrentAudioObj();
        // The proximity screen-off wake lock is held only when audio plays from the earpiece: a
        // session exists, the loudspeaker is off and no headset of either kind is connected.
        if (ash == null || ash.getLoudSpeakerStatus() || isHeadsetOn) {
            ZmUIUtils.stopProximityScreenOffWakeLock();
        } else {
            ZmUIUtils.startProximityScreenOffWakeLock(VideoBoxApplication.getInstance());
        }
    }

    /**
     * notify bluetooth sco changed.
     *
     * @param bluetoothScoOn bluetooth sco on/off.
     */
    public void onBluetoothScoAudioStatusChanged(boolean bluetoothScoOn, boolean byForce) {
        ZMLog.i(TAG, "notifyBluetoothScoAudioStatus=%b", bluetoothScoOn);
        boolean scoAudioOn = mScoAudioOn;
        mScoAudioOn = bluetoothScoOn;
        AudioSessionMgr ash = ConfInstMgr.getInstance().getCurrentAudioObj();
        // Counts as an unexpected drop only when all of these hold: not forced, SCO went from on
        // to off, no start pending (count exactly 0), preferred loudspeaker status not 1,
        // Bluetooth headset still on, and audio focus held.
        if (!byForce && scoAudioOn && !bluetoothScoOn && mStartScoCountDown == 0 && ash != null
                && ash.getPreferedLoudSpeakerStatus() != 1 && HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                && AudioStatusMgr.getInstance().hasAudioFocus()) {
            ZMLog.i(TAG, "notifyBluetoothScoAudioStatus, mScoUnexpectedDisconnectTimes=%d", ++mScoUnexpectedDisconnectTimes);
            // The first and second drops just re-arm SCO; the third and later ones also blacklist
            // SCO first. The count returns to 0 only through resetScoUnexpectedDisconnectTimes or
            // a new instance.
            if (mScoUnexpectedDisconnectTimes > 2) {
                ZMLog.i(TAG, "notifyBluetoothScoAudioStatus, fallback to A2DP mode");
                VoiceEngineCompat.blacklistBluetoothSco(true);
            }
            startBluetoothHeadset();
        }
    }

    public void resetScoUnexpectedDisconnectTimes() {
        mScoUnexpectedDisconnectTimes = 0;
    }

    /**
     * notify plug status changed.
     */
    public void onWiredHeadsetChanged() {
        // AudioManager is fetched lazily; without it the method does nothing.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) VideoBoxApplication.getInstance()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) {
            return;
        }
        // A wired headset change ends A2DP mode and reports whether the wired headset is now in
        // use.
        mA2dpMode = false;
        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (audioSessionMgr != null) {
            audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(HeadsetUtil.getInstance().isWiredHeadsetOn());
        }
    }

    /**
     * start bluetooth sco channel.
     */
    public void startBluetoothHeadset() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) VideoBoxApplication.getInstance()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) {
            return;
        }
        boolean isSupport = HeadsetUtil.getInstance().isBluetoothHeadsetOn();
        if (isSupport) {
            boolean supportSco = isBluetoothScoSupported();
            if (supportSco) {
                // A start already in progress or an SCO link already up leaves the retry chain
                // alone.
                if (mStartScoCountDown > 0) {
                    return;
                }

                if (mScoAudioOn) {
                    return;
                }
                ZMLog.i(TAG, "startBluetoothHeadset, startBluetoothSco");
                mStartScoCountDown = MAX_SCO_RETRY_COUNT;
                mA2dpMode = false;
                // Removing before posting keeps a single poll chain even if one was already
                // queued.
                mHandler.removeCallbacks(mRunnableStartSco);
                mHandler.post(mRunnableStartSco);
            } else {
                mA2dpMode = true;
                HeadsetUtil.getInstance().enterA2dpMode();
                ZMLog.i(TAG, "startBluetoothHeadset, the device does not support sco");
                // Only the first fallback saves the mode, so repeated calls keep the pre-fallback
                // mode for stopBluetoothHeadset to restore.
                if (mOriginalAudioMode < 0) {
                    mOriginalAudioMode = mAudioManager.getMode();
                }
                try {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                } catch (Exception e) {
                    ZMLog.e(TAG, "SetAudioMode got an exception, catched-->");
                    ZMLog.e(TAG, e.getMessage());
                }
                AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
                if (audioSessionMgr != null) {
                    audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
                }
            }
        }
    }

    /**
     * stop bluetooth sco channel.
     */
    public void stopBluetoothHeadset() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) VideoBoxApplication.getInstance()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager == null) {
            return;
        }
        boolean supportSco = isBluetoothScoSupported();
        // Pending polls are cancelled and the count is zeroed on both paths, before the link is
        // torn down.
        mHandler.removeCallbacks(mRunnableStartSco);
        mStartScoCountDown = 0;
        if (supportSco) {
            if (mScoAudioOn) {
                ZMLog.i(TAG, "handleBluetooth(), stopBluetoothSco");
                // The system link is stopped only if it reports SCO audio on, but our flag is
                // cleared either way.
                if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                    HeadsetUtil.getInstance().stopBluetoothSco();
                }
                mScoAudioOn = false;
            }
        } else {
            if (mOriginalAudioMode >= 0) {
                try {
                    mAudioManager.setMode(mOriginalAudioMode);
                } catch (Exception e) {
                    ZMLog.e(TAG, "SetAudioMode got an exception, catched-->");
                    ZMLog.e(TAG, e.getMessage());
                }
                // Reset to -1 so isBluetoothAudioRouted reports false and the next fallback saves
                // a fresh mode.
                mOriginalAudioMode = -1;
            }
        }
        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (audioSessionMgr != null) {
            audioSessionMgr.notifyVoiceSwitchedToHeadsetOrEarSpeaker(false);
        }
    }

    /**
     * Cancels this instance's polls, stops SCO if it is up (logging any exception), clears
     * HeadsetUtil and swaps in a fresh instance with default fields. References to the old
     * instance held elsewhere keep its state, and the new Handler binds to the calling thread's
     * Looper.
     */
    public void clearInstance() {
        mHandler.removeCallbacks(mRunnableStartSco);
        try {
            if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                HeadsetUtil.getInstance().stopBluetoothSco();
            }
        } catch (Exception e) {
            ZMLog.e(TAG, "clearInstance stopBluetoothSco " + e.getMessage());
        }
        HeadsetUtil.getInstance().clear();
        sInstance = new BluetoothStatusMgr();
    }
}
