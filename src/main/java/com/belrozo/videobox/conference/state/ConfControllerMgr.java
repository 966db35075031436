/*
 * Receives native conference callbacks on the main thread and routes each one to app state and
 * listeners. User status, user event and chat callbacks go first to a per-instance cache module.
 * Typed native messages are filtered by type, silent mode and share render handle before reaching
 * one shared dispatcher. Status managers and context singletons are notified along the way, some
 * before the cache or dispatcher and some after, with the dispatcher's result. Cache modules live
 * in a sparse array keyed by instance type: certain command and status values start every module,
 * another command stops and clears them all, and callbacks for an unknown instance type create and
 * start one on demand.
 */
package com.belrozo.videobox.conference.state;

import app.builder.ShareHelper;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ZmUsbBroadCastReceiver;
import com.belrozo.videobox.common.model.ConfProcessState;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ConfContextMgr;
import com.belrozo.videobox.conference.context.ConfNativeMsgContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfStatusManager;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.ShareStatusMgr;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.HashSet;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmActivityUtils;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfMsgDispatcher;
import us.zoom.proguard.CacheNativeEventModule;
import us.zoom.proguard.CacheEventCallback;
import us.zoom.proguard.ConfirmMeetingInfo;
import us.zoom.proguard.ConfirmMeetingStatus;
import us.zoom.proguard.VideoLayoutDownloadInfo;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.AnnotateStartedInfo;
import us.zoom.proguard.IConfNativeEventListener;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.VideoDeviceRunInfo;
import us.zoom.proguard.MsgPayload;

/**
 * Implements the native event listener and holds three pieces of state: the silent-mode command
 * set, the dispatcher and the cache module map. All are fixed at construction, except the map's
 * contents.
 */
public class ConfControllerMgr implements IConfNativeEventListener {
    private static final String TAG = "ZmConfControllerMgr";
    private static final ConfControllerMgr INSTANCE = new ConfControllerMgr();
    /**
     * Holds the command values from CONF_CMD_STATUS_CHANGED that processConfCmdStatus still
     * handles in silent mode; any other command is dropped there with false. It is filled once in
     * the constructor and never changed afterward.
     */
    private final HashSet<Integer> silentModeCmds = new HashSet<>();
    @NonNull
    private final ConfMsgDispatcher dispatcher;
    @NonNull
    private final SparseArray<CacheNativeEventModule> cacheModules = new SparseArray();
    /**
     * Handed out by getCacheListener. For a cache event it forwards to that instance type's module
     * if one exists and otherwise ignores the event, so it never creates modules.
     */
    private final CacheEventCallback cacheListener = new CacheEventCallback(){

        @Override
        public void onCacheEvent(int instType) {
            CacheNativeEventModule module = (CacheNativeEventModule) ConfControllerMgr.this.cacheModules.get(instType);
            if (module != null) {
                module.handleCacheEvent(instType);
            }
        }
    };

    /**
     * The instance is created eagerly when the class is initialized, which the JVM does once, so
     * no locking is needed here.
     */
    public static ConfControllerMgr getInstance() {
        return INSTANCE;
    }

    private ConfControllerMgr() {
        // Commands that are still processed while in silent mode
        this.silentModeCmds.add(2);
        this.silentModeCmds.add(0);
        this.silentModeCmds.add(1);
        this.silentModeCmds.add(8);
        this.silentModeCmds.add(43);
        this.silentModeCmds.add(115);
        this.silentModeCmds.add(152);
        this.silentModeCmds.add(153);
        this.silentModeCmds.add(186);
        // The dispatcher is created after the set is filled; both fields are final, so the
        // instance is complete before getInstance can return it.
        this.dispatcher = new ConfMsgDispatcher();
    }

    /**
     * Ensures a module for instance type 1 exists, then calls start on every module in the array,
     * including ones created earlier by getOrCreateCacheModule. It is called from both
     * handleConfCmd and handleConfStatus, so it can run more than once.
     */
    private void startCache() {
        ZMLog.d(TAG, "startCache", new Object[0]);
        CacheNativeEventModule module = (CacheNativeEventModule)this.cacheModules.get(1, null);
        if (module == null) {
            module = new CacheNativeEventModule(1);
            this.cacheModules.put(1, module);
        }
        int size = this.cacheModules.size();
        int index = 0;
        // valueAt walks entries in ascending key order; with keys 1 and 3 present, size is 2 and
        // indexes 0 and 1 reach both modules.
        while (index < size) {
            CacheNativeEventModule item = this.cacheModules.valueAt(index);
            if (item != null) {
                item.start();
            }
            ++index;
        }
    }

    /**
     * Stops every module and then empties the array. After this, the next callback for any
     * instance type builds a fresh module through getOrCreateCacheModule, and the next startCache
     * builds a new one for type 1.
     */
    private void stopCache() {
        int size = this.cacheModules.size();
        int index = 0;
        while (index < size) {
            CacheNativeEventModule item = this.cacheModules.valueAt(index);
            if (item != null) {
                item.stop();
            }
            ++index;
        }
        // Clearing after the loop means every module gets stop before its reference is dropped;
        // clearing inside the loop would shift the indexes being walked.
        this.cacheModules.clear();
    }

    /**
     * Called by onConfNativeMsg for every message before routing, and only acts on two types:
     * command changes go to handleConfCmd and status changes go to handleConfStatus, each with the
     * header's instance type. A payload of the wrong class is skipped silently. Silent mode is not
     * checked here, so cache commands take effect even when processConfCmdStatus later drops the
     * command.
     */
    private <T> void cacheNativeMsg(@NonNull NativeMsgEvent<T> msg) {
        T payload = msg.getData();
        ZmConfNativeMsgType type = msg.getHeader().getMsgType();
        if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (payload instanceof ConfStatusEvent) {
                this.handleConfCmd(msg.getHeader().getInstType(), (ConfStatusEvent) payload);
            }
        } else if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (payload instanceof Integer) {
                this.handleConfStatus(msg.getHeader().getInstType(), (Integer) payload);
            }
        }
    }

    @NonNull
    public CacheEventCallback getCacheListener() {
        return this.cacheListener;
    }

    /**
     * Installs the conference process state, registers the conference and USB broadcast receivers,
     * sets up notifications and adds the picture-in-picture activity to the source-activity
     * blacklist. Each call creates and registers a new pair of receivers.
     */
    public void init(@NonNull Context context) {
        ZmActivityLifecycleMgr.getInstance().setProcessStateImpl(new ConfProcessState());
        ZmConfBroadCastReceiver confReceiver = new ZmConfBroadCastReceiver();
        confReceiver.register(context);
        ZmUsbBroadCastReceiver usbReceiver = new ZmUsbBroadCastReceiver();
        usbReceiver.register(context);
        NotificationMgr.init(context);
        ZmActivityUtils.addBlackListSourceActivity(ZmConfPipActivity.class);
    }

    @Override
    public boolean onUserStatusChanged(int instType, int cmd, long userId, int value, boolean flag) {
        ZMLog.i(TAG, "onUserStatusChanged, cmd=%d, userId=%d", cmd, userId);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onUserStatusChanged is not called from main thread");
        }
        ConfContextMgr.getInstance().onUserStatusChanged(instType, cmd, userId, value, flag);
        ConfStatusManager.getInstance().onUserStatusChanged(instType, cmd, userId, value, flag);
        // A first callback for an unseen instance type creates and starts that type's module here.
        if (this.getOrCreateCacheModule(instType).onUserStatusChanged(cmd, userId)) {
            return true;
        }
        if (ImmersiveStatusMgr.getInstance().handleLayoutEvent(instType, cmd)) {
            return true;
        }
        this.dispatcher.onUserStatusChanged(instType, cmd, userId, value);
        ZMLog.i(TAG, "onUserStatusChanged end", new Object[0]);
        return true;
    }

    @Override
    public boolean onUserEvent(int instType, int eventType, long userId, long uuid, int flag) {
        ZMLog.i(TAG, "onUserEvent, instType=%d, eventType=%d, userId=%d, uuid=%d, flag=%d", instType, eventType, userId, uuid, flag);
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onUserEvent is not called from main thread");
        }
        ConfStatusManager.getInstance().onUserEvent(instType, eventType, userId);
        return this.getOrCreateCacheModule(instType).onUserEvent(eventType, userId, uuid, flag);
    }

    @Override
    public boolean onChatMessageReceived(int instType, boolean isSelf, String messageId, long senderId, String senderName, long receiverId, String receiverName, String content, long time) {
        return this.getOrCreateCacheModule(instType).onChatMessageReceived(isSelf, messageId, senderId, senderName, receiverId, receiverName, content, time);
    }

    @Override
    public <T> boolean onConfNativeMsg(@NonNull NativeMsgEvent<T> msg) {
        ZMLog.d(TAG, "onConfNativeMsg, msg=%s", msg.toString());
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onConfNativeMsg is not called from main thread");
        }
        this.cacheNativeMsg(msg);
        T payload = msg.getData();
        MsgPayload msgPayload = msg.getHeader();
        ZmConfNativeMsgType zmConfNativeMsgType = msgPayload.getMsgType();
        if (zmConfNativeMsgType == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (payload instanceof Integer) {
                return this.processConfStatus(msg, (Integer) payload);
            }
            return false;
        }
        if (zmConfNativeMsgType == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (payload instanceof ConfStatusEvent) {
                return this.processConfCmdStatus(msg, (ConfStatusEvent) payload);
            }
            return false;
        }
        if (zmConfNativeMsgType == ZmConfNativeMsgType.DEVICE_STATUS_CHANGED) {
            if (payload instanceof ConfStatusEvent) {
                // In silent mode, device changes are always dropped with false, whereas command
                // changes keep a set of commands that still pass.
                if (MeetingUtil.isInSilentMode()) {
                    return false;
                }
                this.dispatcher.dispatchNativeMsg(msg);
                return true;
            }
            return false;

        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
            // This branch has no payload check; the status manager initializes before the
            // dispatcher sees the message.
            ConfStatusManager.getInstance().initVbAndGr();
            this.dispatcher.dispatchNativeMsg(msg);
            return true;


        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.PT_ASK_TO_LEAVE) {
            if (payload instanceof Integer) {
                int reason = (Integer) payload;
                ZMLog.i(TAG, "onPTAskToLeave, reason=%d", reason);
                // If updateLastStatus returns true, the message stops here, with no dispatch and
                // no onConfAction. Otherwise listeners get the message before the status manager
                // acts on the reason.
                if (ConfStatusManager.getInstance().updateLastStatus(reason)) {
                    return true;
                }
                this.dispatcher.dispatchNativeMsg(msg);
                ConfStatusManager.getInstance().onConfAction(reason);
            }
            return true;


        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
            if (payload instanceof ConfirmMeetingInfo) {
                // The conference is marked paused before dispatch, and the dispatcher's result
                // becomes the return value.
                ConfStatusManager.getInstance().setConfPaused(true);
                return this.dispatcher.dispatchNativeMsg(msg);
            }
            return true;
            
        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
            if (payload instanceof ConfirmMeetingStatus) {
                // Same as the meeting-info case: pause first, then return the dispatcher's result.
                ConfStatusManager.getInstance().setConfPaused(true);
                return this.dispatcher.dispatchNativeMsg(msg);
            }
            return true;
            
        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
            if (payload instanceof VideoDeviceRunInfo) {
                // Video status is updated before listeners receive the message.
                VideoStatusMgr.getInstance().onMyVideoDeviceRunStarted((VideoDeviceRunInfo) payload);
                return this.dispatcher.dispatchNativeMsg(msg);
            }
            return true;
            
        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD) {
            if (payload instanceof VideoLayoutDownloadInfo) {
                // Layout downloads are never dispatched; the immersive manager's result is
                // returned.
                return ImmersiveStatusMgr.getInstance().onDownloadEvent(msgPayload.getInstType(), (VideoLayoutDownloadInfo) payload);
            }
            return true;


        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.ANNOTATE_STARTED_UP) {
            if (payload instanceof AnnotateStartedInfo) {
                AnnotateStartedInfo accessibilityAnnotationShareUIResult = (AnnotateStartedInfo) payload;
                long viewHandle = accessibilityAnnotationShareUIResult.getViewHandle();
                // This reset runs before the handle test below, so for self-annotation the test
                // compares against the value just set.
                if (accessibilityAnnotationShareUIResult.isSelfAnnotation()) {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, reset MainAnnotationFocusHandle to 0 because of self-annotation", new Object[0]);
                    ShareStatusMgr.getInstance().setMainShareRenderHandle(0L);
                }
                ZMLog.d(TAG, ShareHelper.concatLong("ZmConfNativeMsgType.ANNOTATE_STARTED_UP, viewHandle = [", viewHandle, "]"));
                // A view handle of 0 always matches; otherwise it must equal the main share render
                // handle. For example, handle 5 with main handle 5 dispatches, while handle 5 with
                // main handle 7 is dropped. Both return true.
                if (viewHandle == 0L || viewHandle == ShareStatusMgr.getInstance().getMainShareRenderHandle()) {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, match", new Object[0]);
                    this.dispatcher.dispatchNativeMsg(msg);
                } else {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, mismatch", new Object[0]);
                }
            }
            return true;


        } else if (zmConfNativeMsgType == ZmConfNativeMsgType.ANNOTATE_SHUTDOWN) {
            // Uses the same match rule as start-up, without the self-annotation reset; a non-Long
            // payload returns true undispatched.
            if (payload instanceof Long) {
                long viewHandle = (Long) payload;
                ZMLog.d(TAG, ShareHelper.concatLong("ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, viewHandle = [", viewHandle, "]"));
                if (viewHandle == 0L || viewHandle == ShareStatusMgr.getInstance().getMainShareRenderHandle()) {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, match", new Object[0]);
                    this.dispatcher.dispatchNativeMsg(msg);
                } else {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, mismatch", new Object[0]);
                }
            }
            return true;


        } else {
            this.dispatcher.dispatchNativeMsg(msg);
            return true;
        }
    }

    /**
     * The dispatcher runs first, so the status manager learns both the new status and whether any
     * listener handled it. The result is true even when no listener did.
     */
    private <T> boolean processConfStatus(@NonNull NativeMsgEvent<T> msg, int status) {
        ZMLog.i(TAG, "start processConfStatus, status=%d", status);
        boolean handled = this.dispatcher.dispatchNativeMsg(msg);
        ConfStatusManager.getInstance().onConfStateChanged(status, handled);
        ZMLog.i(TAG, "end processConfStatus", new Object[0]);
        return true;
    }

    /**
     * In silent mode only listed commands pass: for example, cmd 43 proceeds and cmd 44 returns
     * false. The status manager sees each passing command first. If the immersive handler consumes
     * it, context updates and dispatch are skipped. Otherwise both contexts update before
     * dispatch, and the status manager then gets the dispatcher's result.
     */
    private <T> boolean processConfCmdStatus(@NonNull NativeMsgEvent<T> nativeMsgEvent, @NonNull ConfStatusEvent confStatusEvent) {
        int cmd = confStatusEvent.getCmd();
        ZMLog.i(TAG, "start processConfCmdStatus isInSilentMode =%b", MeetingUtil.isInSilentMode());
        if (MeetingUtil.isInSilentMode() && !this.silentModeCmds.contains(cmd)) {
            ZMLog.i(TAG, "processConfCmdStatus need not process the cmd=%d", cmd);
            return false;
        }
        ConfStatusManager.getInstance().onConfMessage(nativeMsgEvent.getHeader().getInstType(), confStatusEvent);
        if (ImmersiveStatusMgr.getInstance().onConfStatusEvent(nativeMsgEvent.getHeader().getInstType(), confStatusEvent)) {
            return true;
        }
        ConfContextMgr.getInstance().onConfCmdStatusChanged(nativeMsgEvent.getHeader().getInstType(), confStatusEvent);
        ConfNativeMsgContext.getInstance().onConfNativeMsg(nativeMsgEvent);
        boolean handled = this.dispatcher.dispatchNativeMsg(nativeMsgEvent);
        ConfStatusManager.getInstance().onConfStatusEvent(confStatusEvent, handled);
        ZMLog.i(TAG, "end processConfCmdStatus", new Object[0]);
        return true;
    }

    /**
     * Three command values act here: one starts the cache, one records the default context's
     * launch reason when a default context exists, and one stops and clears the cache. Any other
     * value does nothing.
     */
    private void handleConfCmd(int instType, @NonNull ConfStatusEvent confStatusEvent) {
        int cmd = confStatusEvent.getCmd();
        if (cmd == 8) {
            this.startCache();
        } else if (cmd == 0) {
            IDefaultConfContext iDefaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (iDefaultConfContext != null) {
                ConfDataHelper.getInstance().setWillLaunchReason(iDefaultConfContext.getWillLaunchReason());
            }
        } else if (cmd == 1) {
            this.stopCache();
        }
    }

    /**
     * Either of two status values starts every cache module; any other value does nothing.
     */
    private void handleConfStatus(int instType, int status) {
        if (status == 15 || status == 14) {
            this.startCache();
        }
    }

    @NonNull
    private CacheNativeEventModule getOrCreateCacheModule(int instType) {
        CacheNativeEventModule module = (CacheNativeEventModule) this.cacheModules.get(instType, null);
        if (module == null) {
            module = new CacheNativeEventModule(instType);
            this.cacheModules.put(instType, module);
            module.start();
            ZMLog.d(TAG, "getOrCreateCacheNativeEventModule instType=%d", instType);
        }
        return module;
    }

    @NonNull
    public ConfMsgDispatcher getDispatcher() {
        return this.dispatcher;
    }

    // The UI commands of the meeting screens go through the same dispatcher.
    @NonNull
    public ConfMsgDispatcher getUiController() {
        return this.dispatcher;
    }
}
