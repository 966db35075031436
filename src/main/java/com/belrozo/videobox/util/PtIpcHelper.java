/*
 * Routes calls from this process to the PTService2 held by VideoBoxApplication, through a lazily
 * created process-wide singleton. Most methods share one pattern: a missing application throws
 * ZMIllegalStateException, and a missing service returns a fallback value specific to that method.
 * An IllegalStateException whose message is exactly "IPC_TIME_OUT_EXCEPTION in ipc call" becomes a
 * checked TimeoutException, while any other IllegalStateException and every RemoteException reach
 * the caller unchanged. isSignedIn and isSignedInQuiet instead throw when the service is missing,
 * and isInFront answers false on failure instead of throwing a checked exception.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.PTService2;
import com.belrozo.videobox.VideoBoxApplication;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

public class PtIpcHelper {

    private static final String TAG = "PTIPCHelper";

    /**
     * Created on the first getInstance call and then kept; it holds no other state, so every
     * method reads the application and service afresh on each call and sees a service that was
     * bound or dropped in between.
     */
    @Nullable
    private static PtIpcHelper instance;

    private PtIpcHelper() {
    }

    /**
     * synchronized so that concurrent first calls cannot each create and return a separate
     * instance.
     */
    public @NonNull
    static synchronized PtIpcHelper getInstance() {
        if (instance == null) {
            instance = new PtIpcHelper();
        }
        return instance;
    }

    /**
     * Passes all six arguments through unchanged and returns the service's int result; when no
     * service is available the result is -1, so callers get the same value in that case as from a
     * service that answers -1.
     */
    public int invokePTService(String[] types, String[] ids, String userName,
            long clientKey, String errorDescription, int retCode) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        // Without the application there is no route to PTService2, so this is reported as an
        // illegal state rather than a fallback value; every method except isInFront does the same.
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                return ptService.invokePTService(types, ids, userName, clientKey, errorDescription, retCode);
            } catch (IllegalStateException e) {
                // Only this exact message, compared with equals, is turned into a
                // TimeoutException; a message with any other wording, even one that differs only
                // in case, is rethrown as a plain IllegalStateException.
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return -1;
    }

    /**
     * Logs before the call so a hang or failure can be traced; when no service is available it
     * returns true, the same as a successful disable.
     */
    public boolean disablePhoneAudio() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "disablePhoneAudio, call PTService");
                return ptService.disablePhoneAudio();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return true;
    }

    /**
     * With no service available it returns 102 instead of asking the service, so callers receive a
     * login type in every non-exception case.
     */
    public int getPTLoginType() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "getPTLoginType, call PTService");
                return ptService.getPTLoginType();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return 102;
    }

    /**
     * Returns false when no service is available, the same answer as when the service reports no
     * active call.
     */
    public boolean hasActivePhoneCall() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "hasActivePhoneCall, call PTService");
                return ptService.hasActivePhoneCall();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return false;
    }


    /**
     * Unlike the fallback methods, a missing service is an error here: it is logged and thrown as
     * ZMIllegalStateException, so a returned false always comes from the service itself.
     */
    public boolean isSignedIn() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService == null) {
            ZMLog.e(TAG, "isSignedIn failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        try {
            return ptService.isSignedIn();
        } catch (IllegalStateException e) {
            if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                throw new TimeoutException("IPC Time out");
            } else {
                throw e;
            }
        }
    }

    /**
     * No checked exception leaves this method: a missing application, a missing service or a
     * RemoteException all give false, and the last two are logged. An IllegalStateException from
     * the service is not caught, so an IPC timeout reaches the caller as that unchecked exception.
     */
    public boolean isInFront() {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            return false;
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                return ptService.isInFront();
            } catch (RemoteException e) {
                //Here we short the api to return false, instead of throwing exception.
                ZMLog.e(TAG, e, "isInFront failed");
            }
        } else {
            ZMLog.e(TAG, "isInFront ptService is null");
        }
        return false;
    }

    /**
     * Logged, then forwarded; false when no service is available.
     */
    public boolean isPairedZR() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "isPairedZR, call PTService");
                return ptService.isPairedZR();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return false;
    }

    /**
     * Handles a missing application or service the same way as isSignedIn, but declares no
     * TimeoutException: an IPC timeout arrives as the raw IllegalStateException, and a
     * RemoteException is rethrown as caught.
     */
    public boolean isSignedInQuiet() throws RemoteException, ZMIllegalStateException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService == null) {
            ZMLog.e(TAG, "isSignedIn failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
        try {
            return ptService.isSignedInQuiet();
        } catch (RemoteException e) {
            throw e;
        }
    }

    /**
     * Same pattern as isPairedZR, returning false when no service is available.
     */
    public boolean isTaiWanZH() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "isTaiWanZH, call PTService");
                return ptService.isTaiWanZH();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return false;
    }

    /**
     * Same pattern again; with no service available the answer is false.
     */
    public boolean isZoomPhoneSupported() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "isZoomPhoneSupported, call PTService");
                return ptService.isZoomPhoneSupported();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return false;
    }

    public
    @Nullable
    byte[] getFavoriteListWithFilter(String filter) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "FavoriteMgr_getFavoriteListWithFilter, call PTService");
                return ptService.getFavoriteListWithFilter(filter);
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return null;
    }

    /**
     * Forwards the jid unchanged and returns the service's path, or null when no service is
     * available.
     */
    public
    @Nullable
    String getLocalPicturePath(String jid) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "FavoriteMgr_getLocalPicturePath, call PTService");
                return ptService.getLocalPicturePath(jid);
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when no service is available, so callers that test
     * for an empty value cover that case too.
     */
    public String getUrlByType(int type) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "getURLByType, call PTService");
                return ptService.getUrlByType(type);
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return "";
    }

    /**
     * Logged, then forwarded; false when no service is available.
     */
    public boolean canControlZRMeeting() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "canControlZRMeeting, call PTService");
                return ptService.canControlZRMeeting();
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return false;
    }

    /**
     * Passes the session id and int message through unchanged; with no service available the
     * result is an empty string, as in getUrlByType.
     */
    public String syncConfChatOption(String sessionId, int message) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
        if (videoBoxApp == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService2 ptService = videoBoxApp.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "syncConfChatOption, call PTService");
                return ptService.syncConfChatOption(sessionId, message);
            } catch (IllegalStateException e) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(e.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw e;
                }
            }
        }
        return "";
    }
}
