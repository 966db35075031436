/*
 * Connects one active-speaker video view to the conference. Calls from the UI, the share screen
 * and the engine's active-video events are forwarded to a shared UserVideoRenderProxy, while the
 * inherited SingleRenderViewHandler holds the view itself. attachRenderView and detachRenderView
 * pass the view to both the superclass and the handler, so both can reach it. bindToActivity binds
 * the handler to the activity and registers lifecycle-scoped observers that refresh the scene and
 * the view layout, or apply the backsplash and camera settings. The view-facing observers look the
 * view up on every event and do nothing while no view is attached.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.SingleRenderViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.UserVideoRenderProxy;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneModel;
import com.belrozo.videobox.utils.meeting.CameraUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.UserVideoViewProxy;

/**
 * Implements several callback interfaces whose methods all come down to the same few handler
 * calls, so the share screen, the engine and the fragment can each drive one active video view.
 */
public class ActiveVideoViewProxy<T extends ZmActiveUserVideoView> extends SingleRenderViewHandler<T> implements UserVideoViewProxy, us.zoom.proguard.ActiveVideoCallback,
        com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ProxyUiCallback, us.zoom.proguard.ActiveRenderProxyUi {
    private static final String TAG = "ZmActiveVideoViewProxy";

    @NonNull
    private UserVideoRenderProxy handler;

    public ActiveVideoViewProxy(@NonNull String str) {
        super(str);
        // The handler gets a fixed log tag, whatever tag this proxy itself was given.
        this.handler = new UserVideoRenderProxy<>("ZmUserVideoViewHandlerZmActiveVideoViewProxy");
    }

    /**
     * Kept so that registration follows the same pattern as the other observer groups.
     */
    private void registerCmdObservers(@NonNull FragmentActivity context,
            @NonNull LifecycleOwner lifecycleOwner) {
        // No conference command is observed by this view; an empty set is registered.
        SparseArray<Observer> observers = new SparseArray<>();
        liveDataHolder.addConfCmdObservers(context, lifecycleOwner, observers);
    }

    @Override
    @Nullable
    public CmdMessage getUserInfo() {
        ZmActiveUserVideoView zmActiveUserVideoView = getRenderView();
        if(zmActiveUserVideoView == null) {
            return null;
        }
        return new CmdMessage(zmActiveUserVideoView.getConfInstType(), zmActiveUserVideoView.getUserId());

    }

    @Override
    public void detachRenderView() {
        super.detachRenderView();
        this.handler.detachRenderView();
    }

    @Override
    public void clearLiveData() {
        super.clearLiveData();
        this.handler.clearLiveData();
    }

    /**
     * A null payload is reported through ZmExceptionDumpUtils and the event is dropped, so a
     * missing value never reaches the view.
     */
    private void registerLiveDataObservers(@NonNull FragmentActivity context,
            @NonNull LifecycleOwner lifecycleOwner) {
        final HashMap<ZmConfLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmConfLiveDataType.ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean showOrHide) {
                        if (showOrHide == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY");
                            return;
                        }
                        ZMLog.d(getLogTag(), "ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY");
                        ZmActiveUserVideoView zmActiveUserVideoView = getRenderView();
                        if(zmActiveUserVideoView == null) return;
                        zmActiveUserVideoView.refreshLayout();
                    }
                });

        map.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showOrGone) {
                ZMLog.d(TAG, "onChanged: ON_TOOLBAR_VISIBILITY");
                if (showOrGone == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                    return;
                }

                // The SceneModel is looked up for the render view's activity; when none is
                // registered, only the view layout below is refreshed.
                SceneModel sceneModel =
                        (SceneModel) ConfViewModelProvider.getInstance().getViewModel(getActivityForToolbar(ActiveVideoViewProxy.this), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.refreshScene();
                }

                ZmActiveUserVideoView zmActiveUserVideoView = getRenderView();
                if(zmActiveUserVideoView == null) return;
                zmActiveUserVideoView.refreshLayout();

            }
        });

        map.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean uplifted) {
                ZMLog.d(TAG, "onChanged: ON_FOLD_STATUS_CHANGE");
                if (uplifted == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_FOLD_STATUS_CHANGE");
                    return;
                }

                // Same sequence as the toolbar case: refresh the scene first, then the view
                // layout.
                SceneModel sceneModel =
                        (SceneModel) ConfViewModelProvider.getInstance().getViewModel(getActivityForFold(ActiveVideoViewProxy.this), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.refreshScene();
                }

                ZmActiveUserVideoView zmActiveUserVideoView = getRenderView();
                if(zmActiveUserVideoView == null) return;
                zmActiveUserVideoView.refreshLayout();
            }
        });
        liveDataHolder.addConfLiveDataObservers(context, lifecycleOwner, map);
    }

    /**
     * Static accessors used by the anonymous observers to reach the render activity; both return
     * the same activity.
     */
    public static FragmentActivity getActivityForToolbar(ActiveVideoViewProxy activeVideoViewProxy) {
       return activeVideoViewProxy.getRenderActivity();
    }

    public static String getLogTagOf(ActiveVideoViewProxy activeVideoViewProxy) {
        return activeVideoViewProxy.getLogTag();
    }

    public static FragmentActivity getActivityForFold(ActiveVideoViewProxy activeVideoViewProxy) {
        return activeVideoViewProxy.getRenderActivity();
    }

    @Override
    public void attachRenderView(@NonNull T renderProxyView) {
        super.attachRenderView(renderProxyView);
        this.handler.attachRenderView(renderProxyView);
    }

    @Override
    public void detachView() {
        this.handler.refreshRenderUnit();
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity context,
            @NonNull LifecycleOwner lifecycleOwner) {
        this.handler.bindToActivity(context, lifecycleOwner);
        registerCmdObservers(context, lifecycleOwner);
        registerLiveDataObservers(context, lifecycleOwner);
        registerBacksplashObservers(context, lifecycleOwner);
    }

    @Override
    public void notifyWatermarkStatusChanged() {
        IZmRenderUnitMessageConsumer consumer = getRenderingUnit();
          if(consumer == null) return;
        consumer.onWatermarkStatusChanged();
    }

    private void registerBacksplashObservers(@NonNull FragmentActivity context,
                                             @NonNull LifecycleOwner lifecycleOwner) {
        final HashMap<ZmConfUICmdType, Observer> map = new HashMap<>();
        map.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean downloaded) {
                if(!downloaded) return;
                ZmActiveUserVideoView zmActiveUserVideoView = getRenderView();
                if(zmActiveUserVideoView == null) return;
                zmActiveUserVideoView.setBacksplash(CameraUtils.getBacksplash());
            }
        });
        map.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if(success == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                    return;
                }
                CameraUtils.updateSettings(0L, true);
            }
        });

        liveDataHolder.addConfUICmdObservers(context, lifecycleOwner, map);


    }

    @Override
    public void setUserInfo(@NonNull CmdMessage userInfo) {
        this.handler.switchSubscribedUser(userInfo);
    }

    @Override
    public void setActive(boolean z) {
        this.handler.stopSubscribing(z);
    }

    @Override
    public void setSubscriptionList(@NonNull List<RenderOperation> subscriptionList) {
        this.handler.applyRenderOperations(subscriptionList);
    }

    /**
     * Goes through the view to its rendering unit and stops with no effect if either one is
     * missing.
     */
    public void setExtensionsRunning(boolean z) {
        T zmActiveUserVideoView = (T) getRenderView();

        if(zmActiveUserVideoView == null) return;
        IZmRenderUnit iZmRenderUnit = ((ZmSingleRenderView) zmActiveUserVideoView).getRenderingUnit();
        if(iZmRenderUnit == null) return;
        iZmRenderUnit.startOrStopExtensions(z);
    }

    @Override
    public void restart() {
        T zmActiveUserVideoView = (T) getRenderView();
        if(zmActiveUserVideoView == null) return;
        zmActiveUserVideoView.stopRunning();
        zmActiveUserVideoView.startRunning(zmActiveUserVideoView.getConfInstType(), zmActiveUserVideoView.getUserId());
    }

    // The share screen shows the sharer's video through these.
    public void startRender(@NonNull CmdMessage userInfo) {
        setUserInfo(userInfo);
    }

    public void stopRender(boolean z) {
        setActive(z);
    }

    public void updateRender() {
        restart();
    }

    // The engine's active-video events, passed on by the fragment's listener.
    @Override
    public void onActiveVideoChanged(@NonNull CmdMessage message) {
        setUserInfo(message);
    }

    @Override
    public void refresh() {
        this.handler.refreshRenderUnit();
    }

    @Override
    public void clear() {
        // Equivalent to setActive(true).
        this.handler.stopSubscribing(true);
    }

    @Override
    public CmdMessage getActiveVideo() {
        return getUserInfo();
    }

    @Override
    public void applyRenderOperations(@NonNull List<RenderOperation> operationList) {
        setSubscriptionList(operationList);
    }

    // The render callbacks of the share screen.
    @Override
    public void onRenderOperations(@NonNull List<RenderOperation> operations) {
        setSubscriptionList(operations);
    }

    @Override
    public void refreshRender() {
        refresh();
    }

    @Override
    public void resetRender() {
        restart();
    }

    @Override
    public CmdMessage getActiveVideoInfo() {
        return getUserInfo();
    }
}
