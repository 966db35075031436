/*
 * Base for per-instance session objects that carry an initialization flag tied to a fixed conf
 * instance type. Types 1 and 4 start initialized, and any other type starts uninitialized until
 * initialize is called. initialize and unInitialize both check that they run on the main thread,
 * reporting through ZmExceptionDumpUtils if not, before they set the flag that isInit returns.
 */
package com.belrozo.videobox.conference.module.confinst;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public abstract class ConfInstSession {
    /**
     * Public and writable, so it can be changed without going through the thread check in
     * initialize or unInitialize.
     */
    public boolean mIsInitialized = false;
    public final int mConfinstType;

    public ConfInstSession(int confinstType) {
        mConfinstType = confinstType;
        // default (1) and GR (4) conf instances start initialized
        if (confinstType == 1) {
            mIsInitialized = true;
        } else if (confinstType == 4) {
            mIsInitialized = true;
        }
    }

    public void initialize() {
        ZMLog.i(this.getTag(), "initialize");
        // The thread check is made before the flag is written, so a call from another thread is
        // reported first.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(this.getTag() + "initialize");
        }
        mIsInitialized = true;
    }

    public void unInitialize() {
        ZMLog.i(this.getTag(), "unInitialize");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(this.getTag() + "unInitialize");
        }
        mIsInitialized = false;
    }

    @NonNull
    public abstract String getTag();

    public boolean isInit() {
        return mIsInitialized;
    }

    public int getConfinstType() {
        return mConfinstType;
    }

}
