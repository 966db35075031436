/*
 * Singleton that forwards caption text messages, speaking-language updates and status updates to
 * ConfControllerMgr as conference messages. Unlike the cloud-document sink, construction creates
 * no native object. initialize must be called to obtain the handle, and repeat calls do nothing
 * once it is nonzero. Every dispatch path sends any Throwable to the thread's default
 * uncaught-exception handler. finalize releases the handle if one was obtained.
 */
package com.belrozo.videobox.confapp;

import app.drawing.ParameterChecker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.utils.ConfLogUtil;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.LttTextMessage;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.MsgPayload;

public class CmmConfLTTEventSinkUI {
    private static final String TAG = "CmmConfLTTEventSinkUI";
    @Nullable
    private static CmmConfLTTEventSinkUI instance;
    @NonNull
    private ListenerList mListenerList = new ListenerList();
    /**
     * Stays 0 until initialize succeeds. getNativeHandle returns 0 before that.
     */
    private long mNativeHandle = 0L;

    /**
     * The native object is not created here, so a handle exists only after initialize.
     */
    private CmmConfLTTEventSinkUI() {

    }

    @NonNull
    public static synchronized CmmConfLTTEventSinkUI getInstance() {
        if (instance == null) {
            instance = new CmmConfLTTEventSinkUI();
        }
        return instance;
    }

    @Override
    public void finalize() throws Throwable {
        if (mNativeHandle != 0L) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    public void initialize() {
        ZMLog.i(TAG, "initialize");
        // Only a call made while the handle is 0 runs nativeInit. A failure is logged and leaves
        // 0, so a later call tries again.
        if (!initialized()) {
            try {
                mNativeHandle = nativeInit();
                ZMLog.d(TAG, "init: ");
                ConfLogUtil.log("init");
            } catch (Throwable e) {
                ZMLog.e(TAG, e, "init CmmConfLTTEventSinkUI failed");
            }
        }
    }

    public void sinkSub(int oldLang, int newLang, boolean result) {
        // This callback only logs; nothing is dispatched.
        ZMLog.i(TAG, "sinkSub, lang=%d,src=%d,success=%b", oldLang, newLang, result);
    }

    public void onLTTTextMessageReceived(byte[] msg, int from) {
        try {
            // A parse failure is caught below and sent to the default handler, so malformed bytes
            // are reported rather than dropped silently.
            ConfAppProtos.CCMessage receivedMessage = ConfAppProtos.CCMessage.parseFrom(msg);
            // The sender value is kept with the parsed message in the dispatched LttTextMessage.
            LttTextMessage lttTextMessage = new LttTextMessage(from, receivedMessage);
            ZMLog.i(TAG, "onLTTTextMessageReceived, content=%s,op=%d",
                    receivedMessage.getContent(),
                    from);
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeMsgEvent(
                            new MsgPayload(
                                    1,
                                    ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED),
                            lttTextMessage));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onMeetingSpeakingLanguageUpdated(int newLang, int oldLang) {
        ZMLog.i(TAG, "onMeetingSpeakingLanguageUpdated, newLang=%d,oldLang=%d", newLang, oldLang);
        try {
            // The message carries no payload, so the new and old language values reach only the
            // log.
            ConfControllerMgr.getInstance().onConfNativeMsg(
                    new NativeMsgEvent(
                            new MsgPayload(
                                    1,
                                    ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_MEETING_SPEAKING_LANGUAGE_UPDATED)));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onStatusUpdated(int lttTextStatus) {
        ZMLog.i(TAG, ParameterChecker.concatInt("onStatusUpdated, lttTextStatus = ", lttTextStatus));
        // Only a status of exactly 1 is forwarded; any other value is only logged.
        if (lttTextStatus == 1) {
            try {
                ConfControllerMgr.getInstance().onConfNativeMsg(
                        new NativeMsgEvent(
                                new MsgPayload(
                                        1,
                                        ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED),
                                lttTextStatus));
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }
    }

    private boolean initialized() {
        return mNativeHandle != 0L;
    }

    private native long nativeInit();

    private native void nativeUninit(long handle);

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
