/*
 * Keeps track of which conference instance type is current and hands out the matching instance
 * along with its status, context, share, audio and user-list objects. Registered instances live in
 * a SparseArray keyed by type. Lookups through getConfInst fall back to the class-level instances
 * of ZmBoMasterConfInst, ZmGRConfInst or ZmDefaultConfInst when nothing is registered. The current
 * type starts at 1 and is recomputed by onConfInstTypeChanged. releaseConfResource resets it to 1
 * and releases and empties the map. Share lookups first choose an instance based on whether
 * sharing is active, then prefer the instance type reported by the active share user.
 */
package com.belrozo.videobox.conference.module.confinst;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmGRConfInst;
import com.belrozo.videobox.conference.module.ConfStatusManager;
import com.belrozo.videobox.conference.module.ShareStatusMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.proguard.ConfResourceListener;

public class ConfInstMgr implements ConfResourceListener {
    private static final String TAG = "ZmConfInstMgr";
    @Nullable
    private static ConfInstMgr instance = null;
    /**
     * Holds only instances added through putConfInst; releaseConfResource empties it, after which
     * every getConfInst call goes to the fallback instances.
     */
    private SparseArray<ZmBaseConfInst> confInstMap = new SparseArray<>();
    /**
     * Assigned only here, in onConfInstTypeChanged and in releaseConfResource, so its value is
     * always 1 or 4 and the current instance is never the BO master type 2.
     */
    private int confinstType = 1;

    /**
     * Registers the new singleton with ConfStatusManager as its ConfResourceListener, which is how
     * releaseConfResource is tied to this object.
     */
    private ConfInstMgr() {
        ConfStatusManager.getInstance().addListener(this);
    }

    private int resolveConfinstType() {
        // 4: GR conf instance, 1: default conf instance
        if (GRMgr.getInstance().isInGR()) {
            return 4;
        }
        // AudioSessionSwitch is refreshed only when the result is the default type 1; the GR
        // branch returns before this call.
        AudioSessionSwitch.refresh();
        return 1;
    }

    @NonNull
    public synchronized static ConfInstMgr getInstance() {
        if (instance == null) {
            instance = new ConfInstMgr();
        }
        return instance;
    }

    /**
     * A later put for the same type replaces the earlier instance without releasing it; only the
     * instances still in the map are released by releaseConfResource.
     */
    public void putConfInst(int confinstType, @NonNull ZmBaseConfInst confInst) {
        confInstMap.put(confinstType, confInst);
    }

    /**
     * Unlike getConfInst, this has no fallback. If the active type has no registered instance, for
     * example type 2 reported by the share user while only 1 is registered, the result is null.
     */
    @Nullable
    public ShareSessionMgr getActiveShareObj() {
        int activeConfinstType = getActiveShareConfinstType();
        ZMLog.d(TAG, "getActiveShareObj activeConfinstType=%d", activeConfinstType);
        ZmBaseConfInst confInst = confInstMap.get(activeConfinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst != null) {
            return confInst.getShareObj();
        }
        return null;
    }

    /**
     * Resolution order is: 0 becomes the current type, then the map is checked, then the fallback
     * is chosen by type. With the current type 4 and an empty map, getConfInst(0) returns
     * ZmGRConfInst.getInstance(). Type 1, or an unknown type such as 3, falls through to the base
     * default instance, so the result is never null.
     */
    @NonNull
    public IConfInst getConfInst(int confinstType) {
        ZMLog.d(TAG, "getConfInst confinstType=%d,mConfinstType=%d", confinstType, this.confinstType);
        // 0 means the current conf instance type
        if (confinstType == 0) {
            confinstType = this.confinstType;
        }
        ZmBaseConfInst confInst = confInstMap.get(confinstType);
        ZMLog.d(TAG, "getConfInst confInst=" + confInst);
        if (confInst != null) {
            return confInst;
        }
        if (confinstType == 2) {
            return ZmBoMasterConfInst.getInstance();
        } else if (confinstType == 4) {
            return ZmGRConfInst.getInstance();
        }
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    @Nullable
    public IConfContext getConfContext2() {
        IConfInst currentConfInst = getCurrentConfInst();
        return currentConfInst.getConfContext();
    }

    @NonNull
    public IConfInst getConfInst() {
        return getCurrentConfInst();
    }

    public IConfStatus getConfStatusObj() {
        return getCurrentConfInst().getConfStatusObj();
    }

    @NonNull
    public IConfInst getCurrentConfInst() {
        ZMLog.d(TAG, "getCurrentConfInst mConfinstType=%d", confinstType);
        return getConfInst(confinstType);
    }

    /**
     * Only the stored type changes. No listener is told, and instances already handed out keep
     * being used by their callers.
     */
    public void onConfInstTypeChanged() {
        int newConfInstType = resolveConfinstType();
        ZMLog.d(TAG, "onConfInstTypeChanged confinstType=%d,newConfInstType=%d", confinstType, newConfInstType);
        if (confinstType == newConfInstType) {
            return;
        }
        confinstType = newConfInstType;
    }

    @Override
    public void releaseConfResource() {
        // The type is reset before the registered instances are released. If one of their
        // releaseConfResource calls throws, the later ones are skipped and the map is not cleared.
        confinstType = 1;
        for (int i = 0; i < confInstMap.size(); i++) {
            ZmBaseConfInst confInst = confInstMap.valueAt(i);
            confInst.releaseConfResource();
        }
        confInstMap.clear();
    }

    /**
     * Starts from the current instance while sharing is active, and from the base default instance
     * otherwise. The active share user's conf instance type then overrides that start. For
     * example, with current type 4, sharing active and the share user reporting type 1, the result
     * is 1. With no share object or no active user info, the chosen instance's own type is
     * returned.
     */
    public int getActiveShareConfinstType() {
        IConfInst confInst = null;
        if (ShareStatusMgr.getInstance().isShareActive()) {
            confInst = getCurrentConfInst();
        } else {
            confInst = getBaseDefaultConfInst();
        }
        int activeConfinstType = confInst.getConfinstType();
        ShareSessionMgr shareObj = confInst.getShareObj();
        ZMLog.d(TAG, "getActiveShareConfinstType confinstType=%d", confInst.getConfinstType());
        if (shareObj != null) {
            ConfAppProtos.ActiveShareUserInfo activeShareUser = shareObj.getActiveShareUserInfo();
            if (activeShareUser != null) {
                activeConfinstType = activeShareUser.getConfInstType();
            }
        }
        return activeConfinstType;
    }

    /**
     * 获取会议状态管理类
     */
    @Nullable
    public IConfStatus getConfStatus(int confinstType) {
        // Because this goes through getConfInst, a type of 0 means the current type, and an
        // unregistered type still yields a fallback instance.
        IConfInst confInst = getConfInst(confinstType);
        return confInst.getConfStatusObj();
    }

    /**
     * The type is looked up in the map as given. Here 0 is not translated to the current type and
     * there is no fallback, so an unregistered type returns null.
     */
    @Nullable
    public ShareSessionMgr getShareObjByType(int confinstType) {
        ZmBaseConfInst confInst = confInstMap.get(confinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst != null) {
            return confInst.getShareObj();
        }
        return null;
    }

    @Nullable
    public synchronized AnnotationSession getAnnotationSession(int confinstType) {
        ShareSessionMgr shareSessionMgr = getShareObjByType(confinstType);
        ZMLog.d(TAG, "getActiveShareObj shareSessionMgr=" + shareSessionMgr);
        return shareSessionMgr == null ? null : shareSessionMgr.getAnnotationSession();
    }

    @Nullable
    public AudioSessionMgr getCurrentAudioObj() {
        IConfInst confInst = getCurrentConfInst();
        ZMLog.d(TAG, "getCurrentAudioObj confinstType=%d", confInst.getConfinstType());
        return confInst.getAudioObj();
    }

    /**
     * 获取会议状态管理类
     */
    @Nullable
    public IConfStatus getCurrentConfStatus() {
        IConfInst confInst = getCurrentConfInst();
        return confInst.getConfStatusObj();
    }

    /**
     * 获取主会议的实例
     */
    @NonNull
    public synchronized IDefaultConfInst getDefaultConfInst() {
        return ZmDefaultConfInst.getDefaultConfInst();
    }

    @NonNull
    public synchronized IConfInst getBaseDefaultConfInst() {
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    /**
     * 获取会议状态管理类
     */
    @Nullable
    public IDefaultConfStatus getDefaultConfStatus() {
        // Always reads the default instance's status whatever the current type is, unlike
        // getCurrentConfStatus. getConfStatus() returns this same value.
        IConfInst confInst = getBaseDefaultConfInst();
        return confInst.getConfStatusObj();
    }

    @Nullable
    public IDefaultConfContext getDefaultConfContext() {
        return ZmDefaultConfInst.getDefaultConfInst().getConfContext();
    }

    @Nullable
    public IDefaultConfContext getConfContext() {
        return getDefaultConfContext();
    }

    public boolean isInGR2() {
        return GRMgr.getInstance().isInGR();
    }

    // The context of the main (default) meeting, also while in a breakout room.
    public IDefaultConfContext getMainConfContext() {
        return getDefaultConfContext();
    }

    public com.belrozo.videobox.confapp.CmmUserList getUserList(int confinstType) {
        // Uses getConfInst, so 0 selects the current instance's user list.
        return getConfInst(confinstType).getUserList();
    }

    public AudioSessionMgr getAudioSessionMgr() {
        return getCurrentAudioObj();
    }

    // The meeting itself, not a breakout or green room.
    public IDefaultConfInst getMainConfInst() {
        return getDefaultConfInst();
    }

    public IDefaultConfStatus getConfStatus() {
        return getDefaultConfStatus();
    }
}
