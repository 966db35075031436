/*
 * Drives the immersive meeting view by turning conference UI commands and user events into calls
 * on a ZmImmersiveUIProxy. onActivityCreate registers the static IMMERSE_COMMANDS set with the
 * dispatcher, onActivityStart attaches the proxy to the activity, and onActivityDestroy detaches
 * it before the base teardown. onConfUICommand switches on the command type: enable and disable
 * apply or destroy the immersive view and refresh the camera state, and other types show or hide
 * the download bar or a tip. Update commands, like user events 0 and 1, recompute the gallery
 * lock.
 */
package com.belrozo.videobox.conference.context.uisession.immersive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveUIProxy;
import com.belrozo.videobox.conference.context.ConfUISession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.utils.meeting.CameraUtils;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfSessionHost;
import us.zoom.proguard.ConfUserEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandDispatcher;
import us.zoom.videomeetings.R;

public class ImmersiveSession extends ConfUISession {
    private static final String SESSION_NAME = "ZmImmersiveSession";

    @NonNull
    private static final HashSet<ZmConfUICmdType> IMMERSE_COMMANDS = new HashSet<>();

    static {
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_MODE_ENABLE);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_MODE_DISABLE);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.USER_EVENTS);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        IMMERSE_COMMANDS.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
    }

    @NonNull
    private ZmImmersiveUIProxy uiProxy = new ZmImmersiveUIProxy();

    public ImmersiveSession(@Nullable UICommandDispatcher uiCmdDispatcher,
                            @Nullable ConfSessionHost sessionHost) {
        super(uiCmdDispatcher, sessionHost);
    }

    private void updateGalleryLock() {
        // Does nothing unless ImmersiveStatusMgr reports the immersive view as locked; only then
        // is the lock decision from ZmImmersiveMgr pushed to the proxy.
        if (!ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            return;
        }
        boolean lock = ZmImmersiveMgr.getInstance().shouldLockImmersiveGalleryView();
        uiProxy.lockImmersiveGalleryView(lock);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity uiContainer,
                                 @NonNull ZmContextGroupSessionType groupSessionType) {
        super.onActivityCreate(uiContainer, groupSessionType);
        // A null dispatcher simply skips registration here, with no report.
        if (uiCmdDispatcher != null) {
            uiCmdDispatcher.addConfUICommands(this, IMMERSE_COMMANDS);
        }
    }

    @Override
    public void onActivityStart(@NonNull ZMActivity uiContainer) {
        super.onActivityStart(uiContainer);
        // The proxy is attached on every start, but only when an activity is set.
        if (this.mActivity != null) {
            uiProxy.notifyUIAttached(this.mActivity);
        }
    }

    @Override
    public <T> boolean onConfUICommand(@NonNull UICommand<T> uiCommand) {
        ZmConfUICmdType type = uiCommand.getInfo().getType();
        final T data = uiCommand.getData();
        switch (type) {
            case IMMERSE_MODE_ENABLE:
                // The payload must be a Boolean; otherwise an IllegalStateException goes to
                // ZmExceptionDumpUtils.throwRuntimeException, and true is returned if that call
                // returns.
                if (data instanceof Boolean) {
                    final boolean show = ((Boolean) data).booleanValue();
                    uiProxy.applyImmersiveView(show);
                    // The camera state is refreshed after the view is applied or destroyed, so it
                    // follows the new view.
                    CameraUtils.refreshCameraState();
                } else {
                    ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("data must be boolean here!"));
                }
                return true;
            case IMMERSE_MODE_DISABLE:
                if (data instanceof Boolean) {
                    final boolean release = ((Boolean) data).booleanValue();
                    // Here the Boolean payload is the release flag for destroyImmersiveView.
                    uiProxy.destroyImmersiveView(release);
                    CameraUtils.refreshCameraState();
                } else {
                    ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("data must be boolean here!"));
                }
                return true;
            case IMMERSE_MODE_SHOW_DOWNLOAD_BAR:
                uiProxy.checkShowDownloadBar();
                return true;
            case IMMERSE_MODE_HIDE_DOWNLOAD_BAR:
                uiProxy.destroyDownloadBar();
                return true;
            case IMMERSE_TIP_DOWNLOAD_FAILED:
                // Both tip commands go through checkShowImmersiveTip, each with its own message
                // resource.
                uiProxy.checkShowImmersiveTip(R.string.zm_msg_immersive_download_failed_206958);
                return true;
            case IMMERSE_TIP_VERSION_INCOMPATIBLE:
                uiProxy.checkShowImmersiveTip(R.string.zm_msg_immersive_parser_version_not_compatible_258863);
                return true;
            case IMMERSE_MODE_UPDATE:
            case IMMERSE_MODE_UPDATE_RELOAD:
                // This case breaks instead of returning, so update commands reach the final return
                // false and are reported as unhandled even though the lock was refreshed.
                updateGalleryLock();
                break;
        }
        return false;
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity uiContainer) {
        // Detaching comes before the base teardown, mirroring the attach in onActivityStart.
        uiProxy.notifyUIDetached();
        super.onActivityDestroy(uiContainer);
    }

    @Override
    public boolean onUserEvents(boolean self, int evtType, List<ConfUserEvent> userEventList) {
        // Event types 0 and 1 recompute the gallery lock and report the event as handled; self and
        // the event list are not read, and any other type returns false.
        switch (evtType) {
            case 0:
            case 1:
                updateGalleryLock();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    @NonNull
    public String getSessionName() {
        return SESSION_NAME;
    }

    @Override
    @NonNull
    public ZmUISessionType getSessionType() {
        return ZmUISessionType.Immersive;
    }
}
