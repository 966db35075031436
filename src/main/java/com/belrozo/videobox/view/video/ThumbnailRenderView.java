/*
 * A thumbnail video view that receives conference events and forwards each one to the event
 * listener of its render-view proxy. On attach it binds itself to the proxy and registers two
 * handlers for the Main_Thumbnail session, each limited to the types in its own static set. On
 * detach it unbinds the proxy, ends parent transitions and updates those same registrations. The
 * nested handlers turn incoming codes and message types into calls on this view's callbacks. Most
 * callbacks return early while skipRenderEvents is set, so nothing reaches the proxy listener in
 * that state.
 */
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ZmConfCmdStatus;
import us.zoom.proguard.ZmConfInnerMsg;
import us.zoom.proguard.ZmConfUICmd;
import us.zoom.proguard.ZmRenderViewEventListener;
import us.zoom.proguard.ZmUIEventObserverHelper;
import us.zoom.proguard.ZmUserEventData;
import us.zoom.proguard.ZmUsersEventData;

public class ThumbnailRenderView extends ZmBaseThumbnailRenderView implements ZmRenderViewEventListener {
    private static final String className = ThumbnailRenderView.class.getName();
    /**
     * Shared by every instance and filled once in the static block below; these sets decide which
     * inner messages and UI commands the handlers are registered for in onAttachedToWindow.
     */
    @NonNull
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
    @NonNull
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
    static {
        innerMsgTypes.add(ZmConfInnerMsgType.IN_SCENE_AFTER_SWITCH_CAMERA);
        innerMsgTypes.add(ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA);
        uiCmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.PT_COMMON_EVENT);
    }
    /**
     * Bound to this view in onAttachedToWindow and unbound in onDetachedFromWindow; every event
     * callback below reaches the listener through getEventListener().
     */
    @NonNull
    private com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.RenderViewProxy<ThumbnailRenderView> renderViewProxy =
            new com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.RenderViewProxy<>("ThumbnailRenderView");
    /**
     * Both handlers are built with this view and reach it through a reference held by their base
     * class, which they check on every call.
     */
    @NonNull
    private final ThumbnailRenderView.InnerMsgHandler innerMsgHandler = new ThumbnailRenderView.InnerMsgHandler(this);
    @NonNull
    private final ThumbnailRenderView.UICmdHandler
            uiCmdHandler = new ThumbnailRenderView.UICmdHandler(this);

    public ThumbnailRenderView(@NonNull Context context) {
        super(context);
    }

    public ThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @NonNull
    public String getTAG() {
        return className;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The proxy is bound before the observers are added, so any event delivered after
        // registration finds the proxy already holding this view.
        renderViewProxy.attachRenderView(this);
        // add ui event observer
        ZmUISessionType sessionType = ZmUISessionType.Main_Thumbnail;
        // Each handler is registered with only its own type set, so inner messages go to
        // innerMsgHandler and UI commands go to uiCmdHandler.
        ZmUIEventObserverHelper.addUIObservers(this, sessionType, this.innerMsgHandler, innerMsgTypes);
        ZmUIEventObserverHelper.addUIObservers(this, sessionType, this.uiCmdHandler, uiCmdTypes);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The proxy is unbound first, and the observer updates below reuse the same session type
        // and the same handler and type-set pairs that onAttachedToWindow registered.
        renderViewProxy.detachRenderView();
        ViewParent parent = this.getParent();
        // A null parent, or one that is not a ViewGroup, fails this check, so no transitions are
        // ended.
        if (parent instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) parent);
        }
        // remove ui event observer
        ZmUISessionType sessionType = ZmUISessionType.Main_Thumbnail;
        ZmUIEventObserverHelper.updateUIObservers(this, sessionType, innerMsgHandler, innerMsgTypes, true);
        ZmUIEventObserverHelper.updateUIObservers(this, sessionType, uiCmdHandler, uiCmdTypes, true);
    }



    @Override
    public int getTopBarVisibleHeight() {
        // The top bar height is returned only when the host is a ConfActivity; any other activity,
        // or none at all, gives 0.
        FragmentActivity act = ZmUIUtils.getActivityFromView(this);
        if (act instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) act;
            return confActivity.getTopBarVisibleHeight();
        }
        return 0;
    }

    @Override
    public int getToolbarVisibleHeight() {
        // Uses the same lookup as getTopBarVisibleHeight and likewise returns 0 outside a
        // ConfActivity.
        FragmentActivity act = ZmUIUtils.getActivityFromView(this);
        if (act instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) act;
            return confActivity.getToolbarVisibleHeight();
        }
        return 0;
    }

    @Override
    public void onUsersVideoOn(@NonNull ZmUsersEventData info) {
        // skipRenderEvents comes from the base class; while it is true the event is dropped and
        // the proxy listener is not called, and the callbacks below follow the same pattern.
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onUsersVideoOn(info);
    }

    @Override
    public void onUsersVideoOff(@NonNull ZmUsersEventData info) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onUsersVideoOff(info);
    }

    @Override
    public void onUsersTalking(@NonNull ZmUsersEventData info) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onUsersTalking(info);
    }

    @Override
    public void onUsersStopTalking(@NonNull ZmUsersEventData info) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onUsersStopTalking(info);
    }

    @Override
    public void onActiveVideoChanged(@NonNull ZmUserEventData idata) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onActiveVideoChanged(idata);

    }

    @Override
    public void onUserStatusUpdated(@NonNull ZmUserEventData idata) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onUserStatusUpdated(idata);
    }

    @Override
    public void onUserInfoChanged(@NonNull ZmUserEventData idata) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onUserInfoChanged(idata);

    }
    @Override
    public void onSwitchCamera(boolean isBeforeSwitch) {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onSwitchCamera(isBeforeSwitch);
    }

    @Override
    public void onSessionStarted() {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onSessionStarted();
    }

    @Override
    public void onConfStopped() {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onConfStopped();
    }

    @Override
    public void onReturnToMainSession() {
        renderViewProxy.getEventListener().onReturnToMainSession();
    }

    @Override
    public void onVideoRefresh() {
        if (skipRenderEvents) {
            return;
        }
        renderViewProxy.getEventListener().onVideoRefresh();
    }

    @Override
    public void onVideoReset() {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onVideoReset();
    }

    @Override
  public void onPTCommonEvent() {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onPTCommonEvent();
    }

    @Override
  public void onSpotlightStatusChanged() {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onSpotlightStatusChanged();
    }

    @Override
  public void onVideoFocusModeWhitelistChanged() {
        if (skipRenderEvents)
            return;
        renderViewProxy.getEventListener().onVideoFocusModeWhitelistChanged();
    }

    /**
     * Turns the users-status, user-status and conference command callbacks into calls on the view.
     * Each method returns false when the reference is null, when the view is gone, or when the
     * code is not one it handles, and returns true after dispatching.
     */
    public static class UICmdHandler extends com.belrozo.videobox.conference.model.handler.BaseUICmdHandler<ThumbnailRenderView> {
        public UICmdHandler(@NonNull ThumbnailRenderView renderView) {
            super(renderView);
        }

        @Override
        public boolean onUsersStatusChanged(int confStatus, boolean bGallery, int action,
                                           @NonNull List<Long> userList) {
            Reference mRef = this.mRef;
            if (mRef == null)
                return false;
            ThumbnailRenderView view = (ThumbnailRenderView) mRef.get();
            if (view == null)
                return false;

            // Codes 15 and 16 share the video-on path, and 10 and 82 share the talking path; for
            // example, action 17 with users [3, 7] calls onUsersVideoOff once, with both ids in a
            // single event.
            switch (action) {
                case 15:
                case 16:
                    view.onUsersVideoOn(new ZmUsersEventData(confStatus, userList));
                    return true;
                case 17:
                    view.onUsersVideoOff(new ZmUsersEventData(confStatus, userList));
                    return true;
                case 10:
                case 82:
                    view.onUsersTalking(new ZmUsersEventData(confStatus, userList));
                    return true;
                case 5:
                    view.onUsersStopTalking(new ZmUsersEventData(confStatus, userList));
                    // Action 5 dispatches twice, and each call gets its own ZmUsersEventData built
                    // from the same status and list.
                    view.onUsersVideoMuted(new ZmUsersEventData(confStatus, userList));
                    return true;
                case 18:
                    view.onUsersVideoMuted(new ZmUsersEventData(confStatus, userList));
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onUserStatusChanged(int confStatus, int status, long vsize, final int nodeID) {
            Reference mRef = this.mRef;
            if (mRef == null)
                return false;
            ThumbnailRenderView view = (ThumbnailRenderView) mRef.get();
            if (view == null)
                return false;

            // Status 11 calls onConfStopped with no data, 97 and 46 wrap vsize in a
            // ZmUserEventData, and 66 passes confStatus and vsize straight to updateShareDataSize;
            // nodeID is not read.
            switch (status) {
                case 11:
                    view.onConfStopped();
                    return true;
                case 97:
                    view.onUserStatusUpdated(new ZmUserEventData(confStatus, vsize));
                    return true;
                case 46: {
                    view.onActiveVideoChanged(new ZmUserEventData(confStatus, vsize));
                    return true;
                }
                case 66:
                    view.updateShareDataSize(confStatus, vsize);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ZmConfUICmd<T> cmd) {
            Reference mRef = this.mRef;
            if (mRef == null)
                return false;
            ThumbnailRenderView view = (ThumbnailRenderView) mRef.get();
            if (view == null)
                return false;

            ZmConfUICmdType type = cmd.getCmdInfo().getCmdType();
            T data = cmd.getData();
            switch (type) {
                case CONF_CMD_STATUS_CHANGED:
                    // The payload type is checked before the cast, so a mismatched payload yields
                    // false rather than a ClassCastException.
                    if (!(data instanceof ZmConfCmdStatus))
                        return false;

                    int index = ((ZmConfCmdStatus) data).getCmd();
                    // Only command values 144, 185 and 205 are dispatched; any other value returns
                    // false.
                    switch (index) {
                        case 144:
                            view.onSessionStarted();
                            return true;
                        case 185:
                            view.onReturnToMainSession();
                            return true;
                        case 205:
                            view.onVideoFocusModeWhitelistChanged();
                            return true;
                        default:
                            return false;
                    }
                case PT_COMMON_EVENT:
                    if (!(data instanceof com.belrozo.videobox.broadcast.model.pt.PTCommonEvent))
                        return false;
                    // Only PT common events whose type equals 3 reach the view; a wrong payload
                    // class or any other type returns false.
                    if (((com.belrozo.videobox.broadcast.model.pt.PTCommonEvent) data).getEventType() != 3)
                        return false;
                    view.onPTCommonEvent();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Maps the two camera-switch inner messages to onSwitchCamera, passing true for the before
     * message and false for the after message; any other message type returns false.
     */
    public static class InnerMsgHandler extends com.belrozo.videobox.conference.model.handler.BaseInnerMsgHandler<ThumbnailRenderView> {
        public InnerMsgHandler(@NonNull ThumbnailRenderView renderView) {
            super(renderView);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
            Reference mRef = this.mRef;
            if (mRef == null)
                return false;
            ThumbnailRenderView view = (ThumbnailRenderView) mRef.get();
            if (view == null)
                return false;
            ZmConfInnerMsgType type = msg.getMsgType();
            switch (type) {
                case IN_SCENE_BEFORE_SWITCH_CAMERA:
                    view.onSwitchCamera(true);
                    return true;
                case IN_SCENE_AFTER_SWITCH_CAMERA:
                    view.onSwitchCamera(false);
                    return true;
                default:
                    return false;
            }
        }
    }
}
