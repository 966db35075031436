/*
 * Singleton listener that turns init and uninit requests for a pair of conf instance type and
 * session type into initialize or unInitialize calls on a ConfInstSession. The session variants
 * find the object through the ConfInstMgr instance for that type. The sink variants use
 * getConfInstSink, which maps the pair to a fixed callback or share-sink singleton. When no object
 * is found, every variant logs an error and reports an illegal thread state through
 * ZmExceptionDumpUtils.
 */
package com.belrozo.videobox.conference.module.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.ZmConfBoMasterCallback;
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback;
import com.belrozo.videobox.conference.jni.ZmConfGRCallback;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.share.ZmBoMasterShareSink;
import com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink;
import com.belrozo.videobox.conference.jni.share.ZmGRShareSink;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfInstStateListener;

public class ConfInstStateMgr implements ConfInstStateListener {
    private static final String TAG = "ZmConfInstStateMgr";
    @Nullable
    private static ConfInstStateMgr instance = null;

    @NonNull
    public synchronized static ConfInstStateMgr getInstance() {
        if (instance == null) {
            instance = new ConfInstStateMgr();
        }
        return instance;
    }

    private ConfInstStateMgr() {
    }

    @Override
    public void initConfInstSession(int confinstType, int sessionType) {
        // 获取 confInst
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        // 获取 ConfInstSession
        ConfInstSession confInstSession = confInst.getConfInstSession(sessionType);

        if (confInstSession != null) {
            // 初始化ConfInstSession的状态
            confInstSession.initialize();
            ZMLog.d(TAG, "initConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, sessionType);
        } else {
            ZMLog.e(TAG, "initConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, sessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName() + "confInstSession is null");
        }

    }

    @Override
    public void initConfInstSink(int confinstType, int sessionType) {
        ZMLog.d(TAG, "initConfInstSink confinstType =%d confInstSessionType=%d", confinstType, sessionType);
        // getConfInstSink enforces the main thread. It throws IllegalArgumentException for an
        // unknown instance type, and it returns null for session types other than 0 and 3, which
        // leads to the error branch below.
        ConfInstSession confInstContext = getConfInstSink(confinstType, sessionType);
        if (confInstContext != null) {
            confInstContext.initialize();
        } else {
            ZMLog.e(TAG, "initConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, sessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName() + "confInstContext is null");

        }
    }

    @Override
    public void unInitConfInstSession(int confinstType, int sessionType) {

        // This looks up the same object that initConfInstSession initialized for this pair and
        // clears its flag.
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        ConfInstSession confInstSession = confInst.getConfInstSession(sessionType);
        if (confInstSession != null) {
            confInstSession.unInitialize();
            ZMLog.d(TAG, "unInitConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, sessionType);
        } else {
            ZMLog.e(TAG, "unInitConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, sessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName() + "confInstSession is null");
        }

    }

    @Override
    public void unInitConfInstSink(int confinstType, int sessionType) {
        ZMLog.d(TAG, "unInitConfInstSink confinstType =%d confInstSessionType=%d", confinstType, sessionType);
        // This resolves the same singleton sink that initConfInstSink initialized, so init and
        // uninit for one pair always touch the same object.
        ConfInstSession confInstContext = getConfInstSink(confinstType, sessionType);
        if (confInstContext != null) {
            confInstContext.unInitialize();
        } else {
            ZMLog.e(TAG, "unInitConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, sessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName() + "confInstContext is null");
        }
    }

    /**
     * Instance type 0 is not treated as the current type here, so getConfInstSink(0, 0) throws
     * IllegalArgumentException, while ConfInstMgr.getConfInst accepts 0. For example, (4, 3) gives
     * ZmGRShareSink, (2, 0) gives ZmConfBoMasterCallback, (1, 5) gives null and (3, 3) throws.
     */
    @Nullable
    public ConfInstSession getConfInstSink(int confinstType, int sessionType) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("ZmConfInstSinkFactory getConfCallback");
        }
        // session type 0: conf callback, 3: share sink; conf instance type 1: default, 2: BO master, 4: GR
        if (sessionType == 0) {
            if (confinstType == 1) {
                return ZmConfDefaultCallback.getInstance();
            } else if (confinstType == 2) {
                return ZmConfBoMasterCallback.getInstance();
            } else if (confinstType == 4) {
                return ZmConfGRCallback.getInstance();
            } else {
                ZMLog.e(TAG, "can not getConfSink confinstType=" + confinstType);
                throw new IllegalArgumentException("getConfSink confinstType=" + confinstType);
            }
        } else if (sessionType == 3) {
            if (confinstType == 1) {
                return ZmDefaultShareSink.getInstance();
            } else if (confinstType == 2) {
                return ZmBoMasterShareSink.getInstance();
            } else if (confinstType == 4) {
                return ZmGRShareSink.getInstance();
            } else {
                ZMLog.e(TAG, "can not getConfSink confinstType=" + confinstType);
                throw new IllegalArgumentException("getShareSink getConfSink=" + confinstType);
            }
        }
        return null;

    }

}
