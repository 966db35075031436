/*
 * Routes this process's requests to the conference service and sends events about the conference
 * and sign-in as broadcasts. The broadcast methods build a parameter object, wrap it in a
 * BroadcastEvent with a type number, and send it through ZmConfBroadCastReceiver. The remote-call
 * methods get the ConfService from VideoBoxApplication. They throw ZMIllegalStateException when
 * either object is null, and they turn an IllegalStateException whose message equals
 * IPC_TIMEOUT_MESSAGE into a checked TimeoutException. The only shared state is the lazily created
 * singleton, and callers reach it through getInstance.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.LongParam;
import com.belrozo.videobox.broadcast.model.pt.CallRoomEvent;
import com.belrozo.videobox.broadcast.model.pt.PtLoginResultEventParam;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ConfService;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.BroadcastEvent;

/**
 * 整理出来的跨进程的方法，统一通过这个类来处理。
 * 不要直接访问ConfService里的接口
 */
public class ConfIPCHelper {

    public static final int CALL_TIMEOUT_MS = 300;

    /**
     * 每次调用远程方法，可能会抛此异常，调用时要注意处理
     */
    public static final String IPC_TIMEOUT_MESSAGE = "IPC_TIME_OUT_EXCEPTION in ipc call";
    /**
     * Log tag used by every ZMLog call in this class.
     */
    private static final String TAG = "ConfIPCHelper";

    /**
     * Stays null until the first getInstance call; the private constructor keeps getInstance as
     * the only way to create it.
     */
    @Nullable
    private static ConfIPCHelper instance;

    /**
     * Synchronized on the class, so threads that call this at the same time on first use still get
     * one shared instance.
     */
    @NonNull
    public synchronized static ConfIPCHelper getInstance() {
        if (instance == null) {
            instance = new ConfIPCHelper();
        }
        return instance;
    }

    public void sendConfStatus(int status, long meetingNo, boolean isWebSignedOn) {
        // Sent through getNonNullInstance, unlike the remote-call methods below, which use
        // getInstance and handle a null application themselves.
        CallRoomEvent event = new CallRoomEvent(status, meetingNo, isWebSignedOn);
        // 5: call room event type
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(5, event));
    }

    /**
     * 发通知给 PT
     */
    public void sendSignInInfo() {
        // The service URL is sent whether or not the user is signed in.
        String currentServiceURL = PTApp.getInstance().getUrlAction();
        // Stays an empty string when the user is not signed in or has no profile, so the event
        // never carries a null user name.
        String currentUserName = "";
        if (PTApp.getInstance().isWebSignedOn()) {
            PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
            if (profile != null) {
                currentUserName = profile.getUserName();
            }
        }
        // The sign-in flag is read again here instead of being kept from the check above.
        PtLoginResultEventParam param = new PtLoginResultEventParam(PTApp.getInstance().isWebSignedOn(), currentServiceURL, currentUserName);
        // 8: login result event type
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastEvent(8, param));
    }

    /**
     * 是否为主持人
     */
    public boolean isCurrentMeetingHost() throws TimeoutException, RemoteException, ZMIllegalStateException {
        // A null application skips the whole block and reaches the throw at the end of the method.
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication != null) {
            ConfService confService = videoBoxApplication.getConfService();
            if (confService == null) {
                ZMLog.e(TAG, "isCurrentMeetingHost failed for IConfService is null");
                throw new ZMIllegalStateException("IConfService is null");
            } else {
                try {
                    // A RemoteException is not caught and passes straight to the caller. An
                    // IllegalStateException becomes a TimeoutException only when its message
                    // exactly equals IPC_TIMEOUT_MESSAGE; any other message is rethrown unchanged.
                    return confService.isCurrentMeetingHost();
                } catch (IllegalStateException e) {
                    //非IPC导致的illegal state
                    if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
                        throw new TimeoutException("IPC Time out");
                    } else {
                        throw e;
                    }
                }
            }
        }
        throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    /**
     * Returns false when the application or service is missing or the remote call throws
     * RemoteException, so a false result does not show which of these happened. An
     * IllegalStateException is not caught here and reaches the caller unchecked.
     */
    public boolean isInFront() {
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication == null) {
            return false;
        }
        ConfService confService = videoBoxApplication.getConfService();
        if (confService != null) {
            try {
                // A RemoteException is only logged, after which control falls through to the final
                // return false.
                return confService.isInFront();
            } catch (RemoteException e) {
                ZMLog.e(TAG, e, "isInFront failed");
            }
        } else {
            ZMLog.e(TAG, "isInFront confService is null");
        }
        return false;
    }

    /**
     * 登录并加入会议
     */
    public boolean loginAndJoinMeeting() throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication != null) {
            ConfService confService = videoBoxApplication.getConfService();
            if (confService == null) {
                ZMLog.e(TAG, "loginToJoinMeeting failed for IConfService is null");
                throw new ZMIllegalStateException("loginToJoinMeeting is null");
            } else {
                try {
                    // Uses the same timeout conversion as isCurrentMeetingHost, so callers must
                    // handle TimeoutException, RemoteException and ZMIllegalStateException.
                    return confService.loginToJoinMeeting();
                } catch (IllegalStateException e) {
                    if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
                        throw new TimeoutException("IPC Time out");
                    } else {
                        throw e;
                    }
                }
            }
        }
        throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    /**
     * 尝试使用会议的麦克风
     */
    public boolean retrieveMicrophone() throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication != null) {
            ConfService confService = videoBoxApplication.getConfService();
            if (confService == null) {
                ZMLog.e(TAG, "tryRetrieveConfMicrophone failed for IConfService is null");
                throw new ZMIllegalStateException("IConfService is null");
            } else {
                try {
                    // The boolean comes straight from the service's tryRetrieveMicrophone and is
                    // not changed here.
                    return confService.tryRetrieveMicrophone();
                } catch (IllegalStateException e) {
                    if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
                        throw new TimeoutException("IPC Time out");
                    } else {
                        throw e;
                    }
                }
            }
        }
        throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    public void sendCommonEvent(long eventCmd) {
        // 6: common event type
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(6, new LongParam(eventCmd)));
    }

    /**
     * 发送消息给会议进程
     */
    public void sendMessage(byte[] data) throws ZMIllegalStateException, RemoteException {
        // Has no timeout conversion, so an IllegalStateException carrying the timeout message
        // reaches the caller unchanged.
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication != null) {
            ConfService ptService = videoBoxApplication.getConfService();
            if (ptService == null) {
                ZMLog.e(TAG, "sendMessage ptService is null");
                throw new ZMIllegalStateException("IConfService is null");
            } else {
                try {
                    ptService.sendMessage(data);
                } catch (RemoteException e) {
                    // The failure is logged and then rethrown, so the caller still receives the
                    // original RemoteException.
                    ZMLog.e(TAG, e, "sendMessage failed");
                    throw e;
                }
            }
        } else {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
    }

    /**
     * 注册当某人上线时通知
     */
    public boolean alertWhenAvailable(String account, String name, String pmi, boolean audio, String conf) throws TimeoutException, RemoteException, ZMIllegalStateException {
        // Checks the service the other way round from the methods above, with the same result: a
        // missing service throws ZMIllegalStateException, and a call timeout becomes
        // TimeoutException.
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication != null) {
            ConfService ptService = videoBoxApplication.getConfService();
            if (ptService != null) {
                try {
                    // Passes the five arguments to the service in the order received, with no
                    // checks on them here.
                    return ptService.alertWhenAvailable(account, name, pmi, audio, conf);
                } catch (IllegalStateException e) {
                    if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
                        throw new TimeoutException("IPC Time out");
                    } else {
                        throw e;
                    }
                }

            } else {
                ZMLog.e(TAG, "onAlertWhenAvailable failed for IConfService is null");
                throw new ZMIllegalStateException("IConfService is null");
            }
        } else {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }

    }

    /**
     * Same guard and timeout conversion as alertWhenAvailable; the result comes from the service's
     * disableConfAudio.
     */
    public boolean disableAudio() throws TimeoutException, RemoteException, ZMIllegalStateException {
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        if (videoBoxApplication != null) {
            ConfService ptService = videoBoxApplication.getConfService();
            if (ptService != null) {
                try {
                    return ptService.disableConfAudio();
                } catch (IllegalStateException e) {
                    if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
                        throw new TimeoutException("IPC Time out");
                    } else {
                        throw e;
                    }
                }

            } else {
                ZMLog.e(TAG, "disableConfAudio failed for IConfService is null");
                throw new ZMIllegalStateException("IConfService is null");
            }
        } else {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
    }

    /**
     * Private, so the class can only be created inside getInstance.
     */
    private ConfIPCHelper() {

    }

}
